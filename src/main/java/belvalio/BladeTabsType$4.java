/*
 * Backs BladeTabsType.NEWS (code 3) and builds a NewswireTab for the given root frame.
 */
package belvalio;

import feature.rss.newswire.NewswireTab;

import veldaren.plaf.blade.BladeTab;

import trader.tab.TabbedFrame;

final class BladeTabsType$4 extends BladeTabsType {

    BladeTabsType$4(int code, String name) {
        super(code, name, null);
    }

    @Override
    public BladeTab createTab(TabbedFrame rootView) {
        return new NewswireTab(rootView);
    }
}
