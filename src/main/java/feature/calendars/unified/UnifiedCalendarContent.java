package feature.calendars.unified;

import belvalio.AbstractContent;
import feature.calendars.columns.EconomicsNameColumn;
import feature.calendars.columns.EconomicsPeriodColumn;
import feature.calendars.columns.EconomicsPriorChangeColumn;
import feature.calendars.columns.EconomicsPriorColumn;
import feature.calendars.columns.EventStartDateTimeColumn;
import feature.calendars.columns.SponsorColumn;
import feature.calendars.content.CalendarPeriod;
import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTable2;
import feature.calendars.ui.CalendarView;
import jtable.basic.ColumnList;
import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabPlacement;
import veldaren.wintab.grid.WintabViewMode;

/**
 * The saved content of the unified calendar window: the economic releases of the coming days.
 */
public class UnifiedCalendarContent extends AbstractContent {

    private transient CalendarView m_view;

    public static CalendarTable2<CalendarEntry> createModel() {
        ColumnList columns = new ColumnList();
        columns.add(new EventStartDateTimeColumn());
        columns.add(new EconomicsNameColumn(200));
        columns.add(new EconomicsPeriodColumn());
        columns.add(new EconomicsPriorColumn(70));
        columns.add(new EconomicsPriorChangeColumn(70));
        columns.add(new SponsorColumn(150));
        return new CalendarTable2<>(columns, CalendarPeriod.WEEK, WintabViewMode.NORMAL);
    }

    public CalendarView getView() {
        return m_view;
    }

    @Override
    public void addComponents(int tabIndex, CustomerPortfolioAccount frame) {
        m_view = new CalendarView(createModel());
        m_view.setName("Calendar");
        frame.addComponent(m_view, TabPlacement.DEFAULT);
        m_view.load("ECON");
    }
}
