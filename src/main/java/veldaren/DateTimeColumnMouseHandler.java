/*
 * Date-time column formatter built from a DateTimeAttribute plus separate date and time
 * FieldFormatters, all passed unchanged to its superclass, with mouse events sent through the
 * shared EditorFlag gate.
 */
package veldaren;

import norrivio.DateTimeAttribute;

import java.awt.event.MouseEvent;

import feature.blotter.columns.DateTimeColumnFormatter;
import feature.formatter.rcpttime.FieldFormatter;

final class DateTimeColumnMouseHandler extends DateTimeColumnFormatter {
    final EditorFlag cellEditor;
    
    DateTimeColumnMouseHandler(DateTimeAttribute c, FieldFormatter dateFormatter, FieldFormatter timeFormatter, 
            EditorFlag cellEditor) {
        super(c, dateFormatter, timeFormatter);
        this.cellEditor = cellEditor;
    }
    
    @Override
    public boolean handleMouse(MouseEvent e) {
        // The flag is cleared before the inherited handler runs. One set therefore lets a single
        // event through, unless something sets the flag again; while it is clear,
        // JTSDateCellEditor._access$600 gets the event.
        if (cellEditor.isSet()) {
            cellEditor.set(false);
            return super.handleMouse(e);
        }
        else {
            return JTSDateCellEditor._access$600(this, cellEditor, e);
        }
    }
}
