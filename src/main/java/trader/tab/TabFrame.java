/*
 * Contract of a window that holds tabs: access to its tabbed pane, selection by index, the current
 * tab and the closing of a tab. Blade support is optional. The defaults report no blade and no
 * host, so callers must check getBladeHost for null.
 */
package trader.tab;

import javax.swing.JTabbedPane;
import javax.swing.SingleSelectionModel;

import veldaren.plaf.blade.BladeTabButton;

public interface TabFrame extends jclient.ContainerFrame
{
    JTabbedPane getTabComponent();

    int getTabCount();

    void selectTab(int index);

    TabInfo getCurrentTab();

    void closeTab(TabInfo tab);

    default boolean usesBlade()
    {
        return false;
    }

    /** The host of the frame's blade; only a frame that uses a blade has one. */
    default BladeHost getBladeHost()
    {
        return null;
    }

    interface BladeHost
    {
        Blade getBlade();
    }

    /** The side panel whose buttons select the frame's tabs. */
    interface Blade
    {
        SingleSelectionModel getSelectionModel();

        BladeTabButton getTabButton(int index);
    }
}
