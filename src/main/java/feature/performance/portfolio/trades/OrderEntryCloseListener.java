/*
 * Watches a row's order entry window and, once it has closed, resets the row's check box and drops
 * the row from the page's order entry set.
 */
package feature.performance.portfolio.trades;

import feature.selector.TristateCheckBox$State;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclient.BaseRow;

/** When the order entry sidecar of a row closes, the row is unchecked and leaves order entry. */
class OrderEntryCloseListener extends WindowAdapter {
    private final TestTradesTable m_table;
    private final BaseRow m_row;

    OrderEntryCloseListener(TestTradesTable table, BaseRow row) {
        m_table = table;
        m_row = row;
    }

    /**
     * windowClosed runs after the window is disposed, not when closing starts, so a close that is
     * cancelled leaves the row as it is.
     */
    @Override
    public void windowClosed(WindowEvent e) {
        m_table.page().checkBoxModel().setState(m_row, TristateCheckBox$State.NOT_SELECTED);
        m_table.page().rowsInOrderEntry().remove(m_row);
        // Fired last, so the table redraws once with both changes in place.
        m_table.page().fireTableDataChanged();
    }
}
