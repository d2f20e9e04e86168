/*
 * Backs BladeTabsType.MONITOR (code 1) and builds a MonitorTab for the given root frame.
 */
package belvalio;

import veldaren.plaf.blade.BladeTab;

import trader.qx.MonitorTab;
import trader.tab.TabbedFrame;

final class BladeTabsType$2 extends BladeTabsType {

    BladeTabsType$2(int code, String name) {
        super(code, name, null);
    }

    @Override
    public BladeTab createTab(TabbedFrame rootView) {
        return new MonitorTab(rootView);
    }
}
