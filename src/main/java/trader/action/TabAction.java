/*
 * Ties an action to the tab page given when it is built; that page never changes, and subclasses
 * read it through getPage.
 */
package trader.action;

import trader.tab.TabPage;

/** An action of a tab page: it acts on the page that it was made for. */
public abstract class TabAction extends ActionBase
{
    private final TabPage m_page;

    protected TabAction(TabPage page)
    {
        m_page = page;
    }

    public TabPage getPage()
    {
        return m_page;
    }
}
