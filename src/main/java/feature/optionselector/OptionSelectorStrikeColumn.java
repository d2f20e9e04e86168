/*
 * Column that passes its id and field id to Column and takes its header text from a STRIKE column
 * tag built once for the class.
 */
package feature.optionselector;

import jcolumn.Column;

import trader.common.tag.ColumnTag;

/** The strike column of the option selector; it is never shaded as a marker column. */
public class OptionSelectorStrikeColumn extends Column {
    private static final ColumnTag STRIKE = new ColumnTag("STRIKE");

    public OptionSelectorStrikeColumn(int id, int fieldId) {
        super(id, fieldId);
        setHeader(STRIKE.getText());
    }
}
