/*
 * Holds the Calendar of an event's date as given; the getter returns that same Calendar object,
 * not a copy.
 */
package feature.calendars.shared.lib;

import java.util.Calendar;

/**
 * The date of a calendar event.
 */
public class EventDate {

    private final Calendar m_calendar;

    public EventDate(Calendar calendar) {
        m_calendar = calendar;
    }

    public Calendar getCalendar() {
        return m_calendar;
    }
}
