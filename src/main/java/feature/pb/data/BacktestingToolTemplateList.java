/*
 * Holds templates as a plain list that ListOfXmlables can serialise, with lookups by id and by
 * name. Both lookups scan from the front, so when two templates share an id or a name, the earlier
 * one wins.
 */
package feature.pb.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jalrotor.def.AccountSpec;

import mivalia.ListOfXmlables;

import trader.common.ResultCallback;

/** The templates of a store, or those the server offers as defaults. */
public class BacktestingToolTemplateList extends ArrayList<BacktestingToolTemplate> implements ListOfXmlables<BacktestingToolTemplate> {
    public static final BacktestingToolTemplateList EMPTY = new BacktestingToolTemplateList(Collections.emptyList());

    public BacktestingToolTemplateList() {
    }

    private BacktestingToolTemplateList(List<BacktestingToolTemplate> templates) {
        super(templates);
    }

    @Override
    public Class<BacktestingToolTemplate> getElementClass() {
        return BacktestingToolTemplate.class;
    }

    public BacktestingToolTemplate findById(Integer id) {
        // A null id returns null at once. Otherwise ids are compared with equals, so an Integer
        // matches by value, and null comes back when nothing matches.
        if (id == null) {
            return null;
        }
        for (BacktestingToolTemplate template : this) {
            if (id.equals(template.getId())) {
                return template;
            }
        }
        return null;
    }

    /** Hands the callback the build that the spec's model names, or null when none is named so. */
    public void load(AccountSpec spec, ResultCallback<Object> callback) {
        for (BacktestingToolTemplate template : this) {
            // Matches on name only. The callback is called exactly once, either with the first
            // match or with null.
            if (template.getName().equals(spec.model())) {
                callback.execute(template);
                return;
            }
        }
        callback.execute(null);
    }
}
