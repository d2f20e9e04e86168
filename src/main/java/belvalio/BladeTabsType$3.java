/*
 * Backs BladeTabsType.ACTIVITY (code 2) and builds an ActivityMonitorTab for the given root frame.
 */
package belvalio;

import feature.activitymonitor.ui.ActivityMonitorTab;

import veldaren.plaf.blade.BladeTab;

import trader.tab.TabbedFrame;

final class BladeTabsType$3 extends BladeTabsType {

    BladeTabsType$3(int code, String name) {
        super(code, name, null);
    }

    @Override
    public BladeTab createTab(TabbedFrame rootView) {
        return new ActivityMonitorTab(rootView);
    }
}
