/*
 * Runnable that makes one table row the only selected row and scrolls the table to it.
 */
package jclient;

import javax.swing.JTable;

/** Selects the table's row alone and scrolls it into view. */
final class SelectedRowTask implements Runnable {
    final QAHelper helper;
    private final JTable m_table;
    private final int m_row;

    SelectedRowTask(QAHelper helper, JTable table, int row) {
        this.helper = helper;
        m_table = table;
        m_row = row;
    }

    @Override
    public void run() {
        // An interval from the row to itself replaces any earlier selection with that one row.
        m_table.setRowSelectionInterval(m_row, m_row);
        // The cell in column 0 is enough to bring the row into vertical view; true includes the
        // intercell spacing.
        m_table.scrollRectToVisible(m_table.getCellRect(m_row, 0, true));
    }
}
