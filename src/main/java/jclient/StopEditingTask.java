/*
 * A Runnable that ends the table's current edit through its cell editor, keeping the entered
 * value.
 */
package jclient;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Stops the table's editing, keeping the value entered. */
final class StopEditingTask implements Runnable {
    final QAHelper helper;
    private final JTable m_table;

    StopEditingTask(QAHelper helper, JTable table) {
        this.helper = helper;
        m_table = table;
    }

    @Override
    public void run() {
        TableCellEditor editor = m_table.getCellEditor();
        // With no editor the table is not editing, so nothing happens; stopCellEditing may refuse
        // an invalid value and leave the edit open.
        if (editor != null) {
            editor.stopCellEditing();
        }
    }
}
