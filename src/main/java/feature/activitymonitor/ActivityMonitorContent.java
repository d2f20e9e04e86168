package feature.activitymonitor;

import belvalio.AbstractContent;
import feature.activitymonitor.ui.OrdersFilterType;

/**
 * The saved content of one activity monitor page: its type and, for the orders page, the filter.
 */
public class ActivityMonitorContent extends AbstractContent {

    private ActivityMonitorContentType m_type = ActivityMonitorContentType.ORDERS;
    private OrdersFilterType m_ordersFilter;

    public ActivityMonitorContent() {
    }

    public static ActivityMonitorContent create(ActivityMonitorContentType type) {
        ActivityMonitorContent content = new ActivityMonitorContent();
        content.m_type = type;
        return content;
    }

    public static ActivityMonitorContent createOrders(OrdersFilterType filter) {
        ActivityMonitorContent content = create(ActivityMonitorContentType.ORDERS);
        content.m_ordersFilter = filter;
        return content;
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
