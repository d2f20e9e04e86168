package feature.activitymonitor.ui;

import trader.tab.CustomerPortfolioAccount;
import veldaren.plaf.blade.BladeTab;

/**
 * The activity tab of a blade: the activity monitor of the root view.
 */
public class ActivityMonitorTab extends BladeTab {

    private final CustomerPortfolioAccount m_rootView;

    public ActivityMonitorTab(CustomerPortfolioAccount rootView) {
        super("Activity");
        m_rootView = rootView;
    }

    public CustomerPortfolioAccount getRootView() {
        return m_rootView;
    }
}
