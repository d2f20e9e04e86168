/*
 * A blade tab that wraps a BlotterTab filtered by an OrdersFilterType; every constructor funnels
 * into the private one, which sets the title, name and view.
 */
package feature.activitymonitor.ui;

import feature.activitymonitor.ActivityMonitorContent;
import feature.activitymonitor.ActivityMonitorContentType;
import feature.blotter.BlotterTab;
import ji18n.Language;
import trader.tab.TabbedFrame;
import veldaren.plaf.blade.BladeTab;

/**
 * The activity tab of a blade: the activity monitor of the root view, the session's orders as the
 * blotter shows them; a page of an activity content shows the orders under its filter, or the trades
 * (the filled orders).
 */
public class ActivityMonitorTab extends BladeTab {

    private final TabbedFrame m_rootView;

    public ActivityMonitorTab(TabbedFrame rootView) {
        // The root view's tab uses the fixed title "Activity", not passed through Language, and
        // lists all orders.
        this(rootView, "Activity", OrdersFilterType.ALL);
    }

    public ActivityMonitorTab(TabbedFrame rootView, ActivityMonitorContent content) {
        // TRADES always filters to FILLED and ignores any stored filter; other types use the
        // content's filter, or ALL when it is null.
        this(rootView, content.getType() == ActivityMonitorContentType.TRADES ? Language.get("Trades") : Language.get("Orders"),
                content.getType() == ActivityMonitorContentType.TRADES ? OrdersFilterType.FILLED
                : content.getOrdersFilter() == null ? OrdersFilterType.ALL : content.getOrdersFilter());
    }

    private ActivityMonitorTab(TabbedFrame rootView, String title, OrdersFilterType filter) {
        super(title);
        m_rootView = rootView;
        setName(title);
        // The filter's accepts method becomes the blotter's row predicate.
        setView(new BlotterTab(rootView, filter::accepts));
    }

    public TabbedFrame getRootView() {
        return m_rootView;
    }
}
