/*
 * Immutable pair handed on when a frame's selected tab changes; nothing here checks either part
 * for null.
 */
package trader.tab;

/** The tab frame whose selected tab changed, and the tab now selected. */
public class TabContext
{
    private final TabbedFrame m_frame;
    private final TabInfo m_tab;

    public TabContext(TabbedFrame frame, TabInfo tab)
    {
        m_frame = frame;
        m_tab = tab;
    }

    public TabbedFrame getFrame()
    {
        return m_frame;
    }

    public TabInfo getTab()
    {
        return m_tab;
    }
}
