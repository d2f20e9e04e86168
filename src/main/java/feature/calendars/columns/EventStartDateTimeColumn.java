/*
 * Formats an event's start date and time for a table cell, optionally as a date only. getEventText
 * resolves the time type through getDateTimeType, takes the calendar period from the entry's table
 * when it has one, formats the start date with formatDateTime and then passes the result through
 * decorate. The date-only choice is fixed at construction.
 */
package feature.calendars.columns;

import feature.calendars.content.CalendarPeriod;
import feature.calendars.content.data.DateTimeType;
import feature.calendars.content.data.EventStatus;
import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTableModel;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * 事件的日期,时间信息
 */
public class EventStartDateTimeColumn extends AbstractEventColumn {

    /**
     * Set once in the constructor; when true, getDateTimeType forces TNS for every type except
     * DNS.
     */
    private final boolean m_dateOnly;

    @Override
    public TableCellRenderer getCellRenderer(CalendarTableModel<CalendarEntry> table) {
        return defaultRenderer;
    }

    /**
     * The default form keeps the entry's own time type.
     */
    public EventStartDateTimeColumn() {
        this(false);
    }

    public EventStartDateTimeColumn(boolean dateOnly) {
        super(0, true, SwingConstants.LEFT);
        m_dateOnly = dateOnly;
    }

    @Override
    public String getEventText(CalendarEntry item) {
        String ret;
        // Null details still enter this branch. A null item or the NOT_APPLICABLE status leaves
        // the cell empty.
        if ((item != null) && ((item.getEventDetails() == null) || (item.getEventDetails().getStatus() != EventStatus.NOT_APPLICABLE))) {
            DateTimeType timeType = getDateTimeType(item);
            CalendarTableModel table = item.getTable();
            // An entry not attached to a table is formatted with a null period.
            CalendarPeriod period = table != null ? item.getTable().getPeriod() : null;
            ret = formatDateTime(period, item.getStartDate(), timeType, false, false);
            ret = decorate(ret);
        } else {
            ret = null;
        }
        return ret;
    }

    protected DateTimeType getDateTimeType(CalendarEntry item) {
        DateTimeType timeType;
        if (m_dateOnly) {
            // Example: in date-only mode any type other than DNS becomes TNS while DNS passes
            // through unchanged; without date-only mode the entry's own type is used as is.
            if (item.getTimeType() != DateTimeType.DNS) {
                timeType = DateTimeType.TNS;
            } else {
                timeType = item.getTimeType();
            }
        } else {
            timeType = item.getTimeType();
        }
        return timeType;
    }
}
