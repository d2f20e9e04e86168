/*
 * Routes economic rows to two text hooks: past records go to the CalendarRecord overload, and
 * every other row goes to the CalendarItem one. By default a record is shown the same way as its
 * release, until a subclass overrides the record overload. isPriorPeriod and isRestated return
 * false here, and subclasses can override them.
 */
package feature.calendars.columns;

import javax.swing.SwingConstants;

import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarItem;
import feature.calendars.ui.CalendarRecord;

/**
 * A column showing a figure of an economic release, for the release itself or a past record of it.
 */
public abstract class AbstractEconomicsColumn extends AbstractCalendarColumn<CalendarEntry> {

    protected AbstractEconomicsColumn(int width, boolean autoSized) {
        this(width, autoSized, SwingConstants.RIGHT);
    }

    protected AbstractEconomicsColumn(int width, boolean autoSized, int alignment) {
        super(width, autoSized, alignment);
    }

    /** Whether the column shows the prior period's figure. */
    protected boolean isPriorPeriod() {
        return false;
    }

    /** Whether the column shows restated figures. */
    protected boolean isRestated() {
        return false;
    }

    public abstract String getCellText(CalendarItem item);

    public String getCellText(CalendarRecord record) {
        return getCellText((CalendarItem) record);
    }

    @Override
    public String getCellText(CalendarEntry entry) {
        // The record test must come first because a CalendarRecord is also a CalendarItem. Every
        // CalendarEntry implements CalendarItem, so the fallback cast can't fail.
        return entry instanceof CalendarRecord ? getCellText((CalendarRecord) entry) : getCellText((CalendarItem) entry);
    }
}
