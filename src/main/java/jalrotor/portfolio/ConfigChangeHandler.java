/*
 * Configuration listener that redraws one account table on every change notice; it ignores what
 * changed and keeps only the table.
 */
package jalrotor.portfolio;

import jalrotor.AccountTable;

import trader.configuration.ConfigListener;

/** Shows the table again when the configuration changes. */
class ConfigChangeHandler implements ConfigListener {
    private final AccountTable<?, ?> m_table;

    ConfigChangeHandler(AccountTable<?, ?> table) {
        m_table = table;
    }

    @Override
    public void configChanged() {
        m_table.refreshView();
    }
}
