/*
 * Basic date formatter with the EditorFlag mouse gate. When the flag is set, it is cleared and the
 * inherited handler runs; otherwise JTSDateCellEditor._access$600 handles the event.
 */
package veldaren;

import java.awt.event.MouseEvent;

import feature.date.BasicDateFormatter;

final class PlainDateMouseHandler extends BasicDateFormatter {
    final EditorFlag cellEditor;

    PlainDateMouseHandler(EditorFlag cellEditor) {
        this.cellEditor = cellEditor;
    }
    
    @Override
    public boolean handleMouse(MouseEvent e) {
        if (cellEditor.isSet()) {
            cellEditor.set(false);
            return super.handleMouse(e);
        }
        else {
            return JTSDateCellEditor._access$600(this, cellEditor, e);
        }
    }
}
