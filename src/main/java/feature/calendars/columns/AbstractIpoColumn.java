/*
 * Base for IPO columns. It takes the IPO terms from the row's event details and hands them to
 * getIpoText, which receives null when the row has no details or no IPO terms.
 */
package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;
import feature.calendars.ui.CalendarEntry;

/**
 * A column showing a term of an IPO; rows without IPO terms stay empty.
 */
public abstract class AbstractIpoColumn extends AbstractCalendarColumn<CalendarEntry> {

    /**
     * Base defaults through the implicit super call: auto-sized and left-aligned.
     */
    protected AbstractIpoColumn() {
    }

    protected AbstractIpoColumn(int width, boolean autoSized, int alignment) {
        super(width, autoSized, alignment);
    }

    public abstract String getIpoText(IpoInfo ipo);

    @Override
    public String getCellText(CalendarEntry entry) {
        return getIpoText(entry.getEventDetails() == null ? null : entry.getEventDetails().getIpoInfo());
    }
}
