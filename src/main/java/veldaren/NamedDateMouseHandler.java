/*
 * Date text formatter built with a name passed to its superclass. Mouse events go through the
 * shared EditorFlag gate: a set flag is cleared and the inherited handling runs, while a clear
 * flag sends the event to JTSDateCellEditor._access$600.
 */
package veldaren;

import java.awt.event.MouseEvent;

import feature.date.DateTextFormatter;

final class NamedDateMouseHandler extends DateTextFormatter {
    final EditorFlag cellEditor;
    
    NamedDateMouseHandler(String name, 
                          EditorFlag cellEditor) {
        super(name);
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
