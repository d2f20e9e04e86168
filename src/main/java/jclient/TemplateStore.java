/*
 * Holds one BacktestingToolTemplateList, created with the store; getTemplates returns that same
 * list, so callers change it in place.
 */
package jclient;

import feature.pb.data.BacktestingToolTemplateList;

/** The user's backtesting templates of the session. */
public class TemplateStore {
    private final BacktestingToolTemplateList m_templates = new BacktestingToolTemplateList();

    public BacktestingToolTemplateList getTemplates() {
        return m_templates;
    }
}
