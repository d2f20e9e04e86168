/*
 * Builds the street calendar tab. createModel builds a fresh CalendarTableModel on each call, with
 * a fixed list of columns, CalendarPeriod.WEEK and the NORMAL view mode. addComponents wraps that
 * model in a CalendarView, adds the view to the frame and then loads events. The view is kept so
 * getView can return it, and getView returns null until addComponents has run.
 */
package feature.calendars;

import belvalio.AbstractContent;
import feature.calendars.columns.EventNameColumn;
import feature.calendars.columns.EventStartDateTimeColumn;
import feature.calendars.columns.ExDividendDateColumn;
import feature.calendars.columns.IpoExchangeColumn;
import feature.calendars.columns.IpoHighColumn;
import feature.calendars.columns.IpoLowColumn;
import feature.calendars.columns.IpoSharesColumn;
import feature.calendars.columns.IpoSizeColumn;
import feature.calendars.columns.IpoUnderwriterColumn;
import feature.calendars.columns.SplitRatioColumn;
import feature.calendars.content.CalendarPeriod;
import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTableModel;
import feature.calendars.ui.CalendarView;
import jtable.basic.ColumnList;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;
import veldaren.wintab.grid.WintabViewMode;

/**
 * The saved content of the street calendar window: the corporate events (IPOs, secondary
 * offerings, dividends, splits) of the coming days.
 */
public class StreetCalendarContent extends AbstractContent {

    /** The kinds of event it asks the server for. */
    public static final String EVENT_TYPES = "IPO,SPO,DIV,SPLIT";

    /**
     * Transient, so Java serialization leaves the view out. addComponents builds a new one.
     */
    private transient CalendarView m_view;

    public static CalendarTableModel<CalendarEntry> createModel() {
        ColumnList columns = new ColumnList();
        // The order added here is the table's column order. The start column takes no width
        // argument, while each other column gets its width.
        columns.add(new EventStartDateTimeColumn());
        columns.add(new EventNameColumn(175));
        columns.add(new IpoExchangeColumn(60));
        columns.add(new IpoLowColumn(60));
        columns.add(new IpoHighColumn(60));
        columns.add(new IpoSharesColumn(90));
        columns.add(new IpoSizeColumn(90));
        columns.add(new IpoUnderwriterColumn(130));
        columns.add(new ExDividendDateColumn(70));
        columns.add(new SplitRatioColumn(50));
        // Every call builds new column objects, so two models never share a column.
        return new CalendarTableModel<>(columns, CalendarPeriod.WEEK, WintabViewMode.NORMAL);
    }

    public CalendarView getView() {
        return m_view;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        m_view = new CalendarView(createModel());
        m_view.setName("Street Calendar");
        frame.addComponent(m_view, TabPlacement.DEFAULT);
        // Loads only after the view is in the frame, asking for every event kind listed in
        // EVENT_TYPES.
        m_view.load(EVENT_TYPES);
    }
}
