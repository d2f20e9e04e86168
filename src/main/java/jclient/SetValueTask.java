/*
 * Runnable that writes a value into one table cell when run; the constructor takes the column
 * before the row, while setValueAt takes the row first.
 */
package jclient;

import javax.swing.JTable;

/** Sets the value of the table's cell. */
final class SetValueTask implements Runnable {
    final QAHelper helper;
    private final Object m_value;
    private final JTable m_table;
    private final int m_col;
    private final int m_row;

    SetValueTask(QAHelper helper, Object value, JTable table, int col, int row) {
        this.helper = helper;
        m_value = value;
        m_table = table;
        m_col = col;
        m_row = row;
    }

    @Override
    public void run() {
        // Row and column are view indices; JTable converts them to model indices before passing
        // the value to its model.
        m_table.setValueAt(m_value, m_row, m_col);
    }
}
