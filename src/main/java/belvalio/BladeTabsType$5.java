/*
 * Backs BladeTabsType.MAINWIN (code 4) and builds a MainWindowTab for the given root frame.
 */
package belvalio;

import veldaren.plaf.blade.BladeTab;
import veldaren.plaf.blade.MainWindowTab;

import trader.tab.TabbedFrame;

final class BladeTabsType$5 extends BladeTabsType {

    BladeTabsType$5(int code, String name) {
        super(code, name, null);
    }

    @Override
    public BladeTab createTab(TabbedFrame rootView) {
        return new MainWindowTab(rootView);
    }
}
