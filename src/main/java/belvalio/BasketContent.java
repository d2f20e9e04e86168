/*
 * Keeps a snapshot of a basket page so the page can be rebuilt later: its title, execution filter,
 * open-order flag, index-trader mode and file name. loadFrom takes the snapshot, and openTab
 * creates a new page from it through the session's page factory. reset and isClosed together
 * decide whether the basket may be treated as closed.
 */
package belvalio;

import java.awt.Window;

import jbasket.BasketTypes;
import jbasket.BasketType;
import jbasket.BasketPage;

import mivalia.SkipSerialization;

import trader.tab.TabPosition;
import trader.tab.TabPage;
import trader.tab.TabbedFrame;
import trader.tab.OpenActionHandler;

public class BasketContent extends AbstractContent {

    private String m_title;
    private long m_execFilter;
    private boolean m_hasOpenOrders;
    private boolean m_indexTraderMode;
    private String m_fileName;

    @SkipSerialization("false")
    private boolean m_cleared;

    @Override
    public void loadFrom(TabPage page) {
        BasketPage orderPage = (BasketPage)page;
        m_title = orderPage.getTitle();
        m_execFilter = orderPage.getExecFilter();
        m_hasOpenOrders = orderPage.hasOpenOrders();
        m_indexTraderMode = orderPage.isIndexTraderMode();
        m_fileName = orderPage.getFile().getFileName(false);
        m_cleared = false;
    }

    @Override
    public void openTab(int portId, TabbedFrame portfolio) {
        // The saved mode picks the page type, so a page that was in index-trader mode comes back
        // as an index-trader page.
        BasketPage page = getClientSession().getBasketPageFactory().createPage(this, m_title, m_execFilter, m_indexTraderMode ? BasketTypes.indexTraderType() : BasketTypes.basketType());
        page.getFile().setFileName(m_fileName);
        portfolio.addPage(page, TabPosition.DEFAULT);
        portfolio.activate(portfolio);
    }

    @Override
    public void reset() {
        m_hasOpenOrders = false;
        m_cleared = true;
    }

    @Override
    public boolean isClosed() {
        int flags[] = AbstractContent.flags();
        // When flags are returned, open orders keep the basket open; without them it counts as
        // closed only after reset has set m_cleared.
        boolean cond = m_hasOpenOrders;
        if (flags != null) {
            if (cond)
                return false;
            cond = m_cleared;
        }
        return cond;
    }


    @Override
    public ContentCopySettings getCopySettings() {
        BasketType tickerId = m_indexTraderMode ? BasketTypes.indexTraderType() : BasketTypes.basketType();
        Window window = getWindowManager().findWindow(tickerId.getId(), OpenActionHandler.FIND_EXISTING);
        // The flag passed to create is true only when no window of the matching basket type
        // already exists.
        return ContentCopySettings.create(getWindowManager(), window == null);
    }
}
