/*
 * Wraps a Page with the PageActions of the tab it sits on; title reads back the title that was
 * given to Page.
 */
package trader.qx;

import jclient.Page;

/** A page of the quote matrix: one table of rows, shown on a tab. */
public class TablePage extends Page
{
    private final PageActions m_tab;

    public TablePage(String title, PageActions tab)
    {
        super(title);
        m_tab = tab;
    }

    public PageActions tab()
    {
        return m_tab;
    }

    public String title()
    {
        return getTitle();
    }
}
