/*
 * Panel that formats and parses a date-time cell with two FieldFormatters, one for the date and
 * one for the time, and ignores the style argument. Parsing first tries the date and time patterns
 * joined by a space. If that is not possible or fails, the text is read as a time alone and placed
 * on the attribute's day. If that fails too, the parent panel's parsing decides.
 */
package feature.blotter.columns;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import feature.date.DateFormatStyle;
import feature.formatter.rcpttime.FieldFormatter;

import jutils.DateTimeParser;
import norrivio.DateTimeAttribute;

/**
 * The receipt time panel of a date-time column: it shows the time in the column's date and time
 * formatters, and a time typed without a date falls on the attribute's day.
 */
public class DateTimeColumnFormatter extends ReceiptTimePanel {

    private final DateTimeAttribute m_attribute;
    private final FieldFormatter m_dateFormatter;
    private final FieldFormatter m_timeFormatter;

    public DateTimeColumnFormatter(DateTimeAttribute attribute, FieldFormatter dateFormatter, FieldFormatter timeFormatter) {
        m_attribute = attribute;
        m_dateFormatter = dateFormatter;
        m_timeFormatter = timeFormatter;
    }

    public DateTimeAttribute getAttribute() {
        return m_attribute;
    }

    @Override
    protected StringBuffer formatDate(Date date, DateFormatStyle format) {
        String day = m_dateFormatter.format(date);
        String time = m_timeFormatter.format(date);
        // With an empty date part only the time is shown, for example "14:05". Otherwise both
        // parts are joined, and trim removes the space that an empty time part leaves, so "03/04"
        // plus "" gives "03/04".
        return new StringBuffer(day.isEmpty() ? time : (day + " " + time).trim());
    }

    @Override
    protected Object parseDate(String string) {
        // Empty input means no date rather than a parse error.
        if (string == null || string.isEmpty()) {
            return null;
        }
        try {
            // A date formatter without a pattern skips straight to the time-only parse.
            if (!m_dateFormatter.isEmpty()) {
                // For example, a date pattern "MM/dd" and a time pattern "HH:mm" become "MM/dd
                // HH:mm". Only a ParseException moves on to the time-only try.
                return new FieldFormatter(m_dateFormatter.getPattern() + " " + m_timeFormatter.getPattern()).parse(string);
            }
        } catch (ParseException e) {
            // a time alone is tried below
        }
        try {
            Calendar time = Calendar.getInstance();
            time.setTime(m_timeFormatter.parse(string));
            // Falls back to a new DateTimeParser when there is no attribute or it has no time.
            DateTimeParser day = m_attribute == null || m_attribute.time() == null ? new DateTimeParser() : m_attribute.time();
            // Works on a clone, so setting the fields below never changes the attribute's own
            // value.
            Calendar result = (Calendar) day.clone();
            // Only hour, minute and second come from the typed time; the date fields stay those of
            // the day. For example, "14:05:30" on the attribute's day gives that day at
            // 14:05:30.000.
            result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            result.set(Calendar.SECOND, time.get(Calendar.SECOND));
            result.set(Calendar.MILLISECOND, 0);
            return result.getTime();
        } catch (ParseException e) {
            // Text that fits neither form is left to the parent DatePanel.
            return super.parseDate(string);
        }
    }
}
