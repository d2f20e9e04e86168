/*
 * Passes the x position of each drag in a date editor's field to the editor's dragged method;
 * moves without a pressed button are not followed.
 */
package veldaren;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Follows drags in a date cell editor's field, so a drag that selects text opens no popup.
 */
class DateMotionListener extends MouseMotionAdapter {
    final JTSDateCellEditor editor;

    DateMotionListener(JTSDateCellEditor editor) {
        this.editor = editor;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        editor.dragged(e.getX());
    }
}
