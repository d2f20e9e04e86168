/*
 * Wraps a Date that may be null, so a non-null DateValue can still carry no date.
 */
package feature.calendars.content.data;

import java.util.Date;

/**
 * A date of a calendar event, which may be unknown.
 */
public class DateValue {

    private final Date m_date;

    public DateValue(Date date) {
        m_date = date;
    }

    public Date getDate() {
        return m_date;
    }
}
