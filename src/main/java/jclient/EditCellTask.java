/*
 * A Runnable that puts one table cell into editing when it runs, so the edit can be queued rather
 * than started at once.
 */
package jclient;

import javax.swing.JTable;

/** Starts editing the table's cell. */
final class EditCellTask implements Runnable {
    final QAHelper helper;
    private final JTable m_table;
    private final int m_row;
    private final int m_col;

    EditCellTask(QAHelper helper, JTable table, int row, int col) {
        this.helper = helper;
        m_table = table;
        m_row = row;
        m_col = col;
    }

    @Override
    public void run() {
        // JTable returns false and does nothing for a row or column out of range or for a cell it
        // cannot edit; that result is dropped here.
        m_table.editCellAt(m_row, m_col);
    }
}
