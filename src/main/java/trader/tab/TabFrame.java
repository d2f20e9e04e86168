package trader.tab;

import javax.swing.JTabbedPane;

public interface TabFrame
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
}
