/*
 * Records which page a monitor window shows and, for orders, the filter. addComponents turns that
 * record into a tab, and ActivityMonitorTab reads the type and filter back from it.
 */
package feature.activitymonitor;

import belvalio.AbstractContent;
import feature.activitymonitor.ui.ActivityMonitorTab;
import feature.activitymonitor.ui.OrdersFilterType;
import feature.activitymonitor.ui.TradesSummaryTab;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of one activity monitor page: its type and, for the orders page, the filter.
 */
public class ActivityMonitorContent extends AbstractContent {

    /**
     * A content made with the no-argument constructor shows orders.
     */
    private ActivityMonitorContentType m_type = ActivityMonitorContentType.ORDERS;
    /**
     * Null unless set by createOrders or setOrdersFilter; ActivityMonitorTab treats null as ALL.
     */
    private OrdersFilterType m_ordersFilter;

    public ActivityMonitorContent() {
    }

    /**
     * Leaves the orders filter null.
     */
    public static ActivityMonitorContent create(ActivityMonitorContentType type) {
        ActivityMonitorContent content = new ActivityMonitorContent();
        content.m_type = type;
        return content;
    }

    /**
     * A TRADES page ignores this filter, so it matters only for ORDERS.
     */
    public static ActivityMonitorContent createOrders(OrdersFilterType filter) {
        ActivityMonitorContent content = create(ActivityMonitorContentType.ORDERS);
        content.m_ordersFilter = filter;
        return content;
    }

    /** Puts the page of its type into the window: the orders, the trades or the trades summary. */
    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        // Orders and trades share one tab class, which shows only filled orders for TRADES;
        // PORTFOLIO adds no component.
        if (m_type == ActivityMonitorContentType.ORDERS || m_type == ActivityMonitorContentType.TRADES) {
            frame.addComponent(new ActivityMonitorTab(frame, this), TabPlacement.DEFAULT);
        } else if (m_type == ActivityMonitorContentType.TRADES_SUMMARY) {
            frame.addComponent(new TradesSummaryTab(), TabPlacement.DEFAULT);
        }
    }

    public ActivityMonitorContentType getType() {
        return m_type;
    }

    public OrdersFilterType getOrdersFilter() {
        return m_ordersFilter;
    }

    public void setOrdersFilter(OrdersFilterType filter) {
        m_ordersFilter = filter;
    }
}
