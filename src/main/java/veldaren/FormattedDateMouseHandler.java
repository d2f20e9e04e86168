/*
 * Date formatter driven by a caller-supplied SimpleDateFormat, with the shared EditorFlag mouse
 * gate. A set flag is cleared and the inherited handling runs; otherwise
 * JTSDateCellEditor._access$600 takes the event.
 */
package veldaren;

import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import feature.date.BasicDateFormatter;
import feature.date.DateFormatStyle;

final class FormattedDateMouseHandler extends BasicDateFormatter {
    final SimpleDateFormat dateFormat;
    final EditorFlag cellEditor;

    FormattedDateMouseHandler(EditorFlag cellEditor, SimpleDateFormat dateFormat) {
        this.cellEditor = cellEditor;
        this.dateFormat = dateFormat;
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

    @Override
    protected Object parseDate(String string) {
        
        try {
            // Parsing tries the supplied pattern first. A null result or any exception falls
            // through to the inherited parser, so text in either form is accepted.
            Date date = dateFormat.parse(string);
            if (date != null) {
                return date;
            }
        }
        catch (Exception e) {
            // fall back to the default parsing below
        }
        return super.parseDate(string);
    }
    
    @Override
    protected StringBuffer formatDate(Date date, DateFormatStyle format) {
        // The style argument is ignored: output follows dateFormat and is upper-cased, so any
        // month or day names come out in capitals.
        String text = dateFormat.format(date);
        return new StringBuffer(text.toUpperCase());
    }
}
