/*
 * Keeps the symbol of a quote details window and builds the window's page when the frame asks for
 * it. open stores the contract's symbol in a new content and hands it to the main frame, which
 * later calls addComponents. That method creates a QuoteDetailsTab, registers it with the
 * session's tabs and, once the session is ready, looks the symbol up and shows the contract.
 * Closing the frame undoes both steps: the tab stops following the quote and leaves the session's
 * tab list.
 */
package trader.quotedetails;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import belvalio.AbstractContent;

import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.Layout;

import trader.common.tag.TagConstants;
import trader.tab.TabbedFrame;
import trader.tab.TabKind;
import trader.tab.TabPosition;

/** The content of the quote details window: the contract it shows, kept with the layout. */
public class QuoteDetailsContent extends AbstractContent
{
    private String m_symbol;

    public QuoteDetailsContent()
    {
    }

    public String getSymbol()
    {
        return m_symbol;
    }

    public void setSymbol(String symbol)
    {
        m_symbol = symbol;
    }

    /** Opens the quote details of the contract in a window titled with its symbol; it joins the layout. */
    public static java.awt.Window open(MarketData data)
    {
        QuoteDetailsContent content = new QuoteDetailsContent();
        content.setSymbol(data.getSymbol());
        return ClientSession.getMainFrame().openWindow(data.getSymbol(), content);
    }

    /** Opens the quote details page in the frame, with the contract's row once the session knows it; the session lists it among its quote details tabs while the frame is open. */
    @Override
    public void addComponents(int tabIndex, TabbedFrame account)
    {
        final QuoteDetailsTab tab = new QuoteDetailsTab(new Layout(TagConstants.QUOTE_DETAILS.getText()));
        account.addPage(tab, TabPosition.LAST);
        final ClientSession session = ClientSession.getInstance();
        session.tabs().addTab(TabKind.QUOTE_DETAILS, tab);
        // Without a symbol the page stays empty. The ready callback returns whether the contract
        // was found and shown.
        if (m_symbol != null) {
            session.whenReady(account, () -> {
                MarketData data = session.findContract(m_symbol);
                if (!MarketData.isNull(data)) {
                    tab.show(data);
                }
                return !MarketData.isNull(data);
            });
        }
        account.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e)
            {
                tab.stop();
                session.tabs().removeTab(TabKind.QUOTE_DETAILS, tab);
            }
        });
    }
}
