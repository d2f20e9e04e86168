/*
 * Forwards presses and releases in a date editor's field to the editor; a press hands over its x
 * position first, then the date panel handles the event, and clicked runs only when handleMouse
 * returns true.
 */
package veldaren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks into a date cell editor's field: the panel's mouse handling opens the date popup, and a
 * click that needs nothing more commits the edit.
 */
class DateFieldMouseListener extends MouseAdapter {
    final JTSDateCellEditor editor;

    DateFieldMouseListener(JTSDateCellEditor editor) {
        this.editor = editor;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        editor.pressed(e.getX());
        if (editor.datePanel().handleMouse(e)) {
            editor.clicked();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        editor.released();
    }
}
