/*
 * Calls the editor's started first, then asks focus for the date panel's text field and selects
 * all its text, so the first keystroke replaces the old date.
 */
package veldaren;

import javax.swing.JTextField;

/**
 * Runs once a date cell editor's field is in the table: notes when editing started and gives the
 * field the focus with its text selected.
 */
class EditorStartTask implements Runnable {
    final JTSDateCellEditor editor;

    EditorStartTask(JTSDateCellEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.started();
        JTextField field = editor.datePanel().textField();
        field.requestFocusInWindow();
        field.selectAll();
    }
}
