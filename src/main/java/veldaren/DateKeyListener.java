/*
 * On every key press the editor's released and the panel's closePopup run before the key is looked
 * at, so Escape cancels the edit with the popup already shut.
 */
package veldaren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Typing into a date cell editor's field closes its date popup; Escape cancels the edit.
 */
class DateKeyListener extends KeyAdapter {
    final JTSDateCellEditor editor;

    DateKeyListener(JTSDateCellEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        editor.released();
        editor.datePanel().closePopup();
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            editor.cancelCellEditing();
        }
    }
}
