/*
 * Gives the QA actions the main window's portfolio rows: those of the selected positions, or all
 * of them, each read at call time.
 */
package jclient;

import java.util.List;

/** The main window's portfolio as the QA actions see it: the rows of its selected positions, and of all. */
public class Portfolio {
    private final MainWindow m_mainWindow;

    Portfolio(MainWindow mainWindow) {
        m_mainWindow = mainWindow;
    }

    public BaseRow[] getRows() {
        return m_mainWindow.selectedRows();
    }

    public List<BaseRow> getAllRows() {
        return m_mainWindow.allRows();
    }
}
