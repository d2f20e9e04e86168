/*
 * The session and owner window are fixed at construction; the page starts null and is set later.
 */
package portfolio;

import java.awt.Window;

import jclient.ClientSession;
import jclient.TickerPanel;

/**
 * Where closing positions happens: the session, the window it was asked from and the page that
 * shows the close orders.
 */
public class ClosePositionContext {

    private final ClientSession m_session;
    private final Window m_owner;
    private TickerPanel m_page;

    public ClosePositionContext(ClientSession session, Window owner) {
        m_session = session;
        m_owner = owner;
    }

    public ClientSession getSession() {
        return m_session;
    }

    public Window getOwner() {
        return m_owner;
    }

    public TickerPanel getPage() {
        return m_page;
    }

    public void setPage(TickerPanel page) {
        m_page = page;
    }

    /**
     * Stores only the page's ticker panel, or null for a null page, so getPage returns a
     * TickerPanel or null whichever overload set it.
     */
    public void setPage(OrderEntryPage page) {
        m_page = page == null ? null : page.getTickerPanel();
    }
}
