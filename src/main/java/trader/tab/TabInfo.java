/*
 * Title and component of one tab, as TabbedFrame.getCurrentTab builds it; closeTab uses only the
 * component.
 */
package trader.tab;

import java.awt.Component;

public class TabInfo
{
    private final String m_title;
    private final Component m_component;

    public TabInfo(String title, Component component)
    {
        m_title = title;
        m_component = component;
    }

    public String getTitle()
    {
        return m_title;
    }

    public Component getComponent()
    {
        return m_component;
    }
}
