/*
 * Runnable that calls refreshView on one account table when run and holds no other state.
 */
package jalrotor.portfolio;

import jalrotor.AccountTable;

/** Shows the table again once its new columns are in. */
class ColumnsRefresher implements Runnable {
    private final AccountTable<?, ?> m_table;

    ColumnsRefresher(AccountTable<?, ?> table) {
        m_table = table;
    }

    @Override
    public void run() {
        m_table.refreshView();
    }
}
