/*
 * Order-entry date formatter with the shared EditorFlag mouse gate. A set flag is cleared so that
 * this event reaches the inherited handler; while the flag is clear, events go to
 * JTSDateCellEditor._access$600.
 */
package veldaren;

import java.awt.event.MouseEvent;

import trader.order.entry.OrderEntryDateFormatter;

final class OrderEntryDateMouseHandler extends OrderEntryDateFormatter {
    final EditorFlag cellEditor;
    
    OrderEntryDateMouseHandler(EditorFlag cellEditor) {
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
