/*
 * Base for columns about the event itself; getCellText passes the whole entry unchanged to
 * getEventText, so subclasses may read any part of the row.
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarEntry;

/**
 * A column showing what an event is or when it starts.
 */
public abstract class AbstractEventColumn extends AbstractCalendarColumn<CalendarEntry> {

    protected AbstractEventColumn(int width, boolean autoSized, int alignment) {
        super(width, autoSized, alignment);
    }

    public abstract String getEventText(CalendarEntry item);

    @Override
    public String getCellText(CalendarEntry entry) {
        return getEventText(entry);
    }
}
