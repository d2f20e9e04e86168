/*
 * Prepares the editor of one table cell when run, as starting an edit there would.
 */
package jclient;

import javax.swing.JTable;

/** Prepares the editor of the table's cell, as starting an edit there does. */
final class PrepareEditorTask implements Runnable {
    final QAHelper helper;
    private final JTable m_table;
    private final int m_row;
    private final int m_col;

    PrepareEditorTask(QAHelper helper, JTable table, int row, int col) {
        this.helper = helper;
        m_table = table;
        m_row = row;
        m_col = col;
    }

    @Override
    public void run() {
        // prepareEditor fills the editor component with the cell's value, but the component is not
        // added to the table and the returned component is dropped.
        m_table.prepareEditor(m_table.getCellEditor(m_row, m_col), m_row, m_col);
    }
}
