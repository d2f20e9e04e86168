/*
 * Backs BladeTabsType.UNKNOWN (code 0), the fallback for unmatched codes and names; its createTab
 * returns null, so no tab is created for it.
 */
package belvalio;

import veldaren.plaf.blade.BladeTab;

import trader.tab.TabbedFrame;

final class BladeTabsType$1 extends BladeTabsType {

    BladeTabsType$1(int code, String name) {
        super(code, name, null);
    }

    @Override
    public BladeTab createTab(TabbedFrame rootView) {
        return null;
    }
}
