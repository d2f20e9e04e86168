/*
 * Answers for the main window's selection by looking that window up through the client session on
 * every call. This means it can be used before the window opens, when it returns empty or null
 * results.
 */
package jclient;

/** The main window's table as the QA actions see it: the rows of the positions selected on its portfolio page. */
public class MainTable {
    /**
     * Shared empty array returned when there is no main window, so callers never get null rows.
     */
    private static final BaseRow[] NO_ROWS = new BaseRow[0];

    public BaseRow[] selectedRows() {
        MainWindow main = ClientSession.getMainWindow();
        return main == null ? NO_ROWS : main.selectedRows();
    }

    public BaseRow selectedRow() {
        // The first selected row stands for the whole selection; the focused, active and plain
        // getters all return it.
        BaseRow[] rows = selectedRows();
        return rows.length == 0 ? null : rows[0];
    }

    public BaseRow[] getSelectedRows() {
        return selectedRows();
    }

    public BaseRow getSelectedRow() {
        return selectedRow();
    }

    public ClientOrder getSelectedOrder() {
        BaseRow row = selectedRow();
        return row == null ? null : row.getOrder();
    }

    public BaseRow getFocusedRow() {
        return selectedRow();
    }

    public BaseRow getActiveRow() {
        return selectedRow();
    }

    public MarketData getFocusedMarketData() {
        BaseRow row = selectedRow();
        return row == null ? null : row.getMarketData();
    }

    /** The main window's portfolio; null before the main window opens. */
    public Portfolio getPortfolio() {
        MainWindow main = ClientSession.getMainWindow();
        // A new Portfolio wrapper is made on each call.
        return main == null ? null : new Portfolio(main);
    }

    /** The id of the main window that the table is in; null before it opens. */
    public String getWindowId() {
        MainWindow main = ClientSession.getMainWindow();
        return main == null ? null : main.getName();
    }

    public trader.tab.TabPage getActivePage() {
        MainWindow main = ClientSession.getMainWindow();
        return main == null ? null : main.activePage();
    }
}
