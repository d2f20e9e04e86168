/*
 * Settings listener that redraws one account table on every settings notice; it gets no details of
 * the change and holds only the table.
 */
package jalrotor.portfolio;

import belvalio.event.SettingsListener;

import jalrotor.AccountTable;

/** Shows the table again when the session's settings change. */
class SettingsChangeHandler implements SettingsListener {
    private final AccountTable<?, ?> m_table;

    SettingsChangeHandler(AccountTable<?, ?> table) {
        m_table = table;
    }

    @Override
    public void settingsChanged() {
        m_table.refreshView();
    }
}
