/*
 * Puts a text value into a table cell by opening the cell's editor and writing into whatever
 * component that editor is. A nested table gets the value at one of its cells, and a text
 * component gets it as its text. The edit is left open after writing.
 */
package jclient;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/**
 * Edits the table's cell, whose editor is a table of its own, and sets the text in the edited row at
 * the view column of that sub-table (or in the editor itself when it is a text field).
 */
final class SubTableTextTask implements Runnable {
    final QAHelper helper;
    private final JTable m_table;
    private final int m_row;
    private final int m_col;
    private final int m_viewColumn;
    private final String m_value;

    SubTableTextTask(QAHelper helper, JTable table, int row, int col, int viewColumn, String value) {
        this.helper = helper;
        m_table = table;
        m_row = row;
        m_col = col;
        m_viewColumn = viewColumn;
        m_value = value;
    }

    @Override
    public void run() {
        // editCellAt returns false when the cell cannot be edited, and then nothing is written.
        if (!m_table.editCellAt(m_row, m_col)) {
            return;
        }
        Component editor = m_table.getEditorComponent();
        if (editor instanceof JTable) {
            JTable subTable = (JTable) editor;
            // With no row selected, getSelectedRow returns -1, so the value goes to row 0;
            // JTable.setValueAt maps the view column to the model. Any other editor type is left
            // untouched.
            subTable.setValueAt(m_value, Math.max(subTable.getSelectedRow(), 0), m_viewColumn);
        } else if (editor instanceof JTextComponent) {
            ((JTextComponent) editor).setText(m_value);
        }
    }
}
