/*
 * A Runnable that reads one row of a table and shows each column's name and value in an
 * information dialog. The row index is fixed when the task is built but checked against the chosen
 * table only when it runs, so a row that vanished in between shows nothing.
 */
package jclient;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import ji18n.Language;

/**
 * Pops up the commission details of the table's row: the values of its columns, one a line. With
 * subTable the row is taken from the sub-table that edits the table's row, when one is open.
 */
final class CommissionDialogTask implements Runnable {
    final QAHelper helper;
    private final JTable m_table;
    private final int m_row;
    private final boolean m_subTable;

    CommissionDialogTask(QAHelper helper, JTable table, int row, boolean subTable) {
        this.helper = helper;
        m_table = table;
        m_row = row;
        m_subTable = subTable;
    }

    @Override
    public void run() {
        Component editor = m_table.getEditorComponent();
        // Uses m_table when subTable is false or when the editor is not a JTable, for example when
        // no editor is open.
        JTable table = m_subTable && editor instanceof JTable ? (JTable) editor : m_table;
        if (m_row < 0 || m_row >= table.getRowCount()) {
            return;
        }
        StringBuilder details = new StringBuilder();
        for (int col = 0; col < table.getColumnCount(); col++) {
            details.append(table.getColumnName(col)).append(": ").append(table.getValueAt(m_row, col)).append('\n');
        }
        // The dialog is parented on the outer table even when the values came from the sub-table.
        JOptionPane.showMessageDialog(m_table, details.toString(), Language.get("Commission"), JOptionPane.INFORMATION_MESSAGE);
    }
}
