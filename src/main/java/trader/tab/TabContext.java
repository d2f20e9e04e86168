package trader.tab;

/** The tab frame whose selected tab changed, and the tab now selected. */
public class TabContext
{
    private final CustomerPortfolioAccount m_frame;
    private final TabInfo m_tab;

    public TabContext(CustomerPortfolioAccount frame, TabInfo tab)
    {
        m_frame = frame;
        m_tab = tab;
    }

    public CustomerPortfolioAccount getFrame()
    {
        return m_frame;
    }

    public TabInfo getTab()
    {
        return m_tab;
    }
}
