/*
 * Backs BladeTabsType.BLOTTER (code 5) and builds a BlotterTab for the given root frame.
 */
package belvalio;

import feature.blotter.BlotterTab;

import veldaren.plaf.blade.BladeTab;

import trader.tab.TabbedFrame;

final class BladeTabsType$6 extends BladeTabsType {

    BladeTabsType$6(int code, String name) {
        super(code, name, null);
    }

    @Override
    public BladeTab createTab(TabbedFrame rootView) {
        return new BlotterTab(rootView);
    }
}
