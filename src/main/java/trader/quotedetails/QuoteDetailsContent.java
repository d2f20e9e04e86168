package trader.quotedetails;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import belvalio.AbstractContent;

import jclient.ClientSession;

import jcolumn.Layout;

import trader.common.tag.TagConstants;
import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabKind;
import trader.tab.TabPosition;

/** The content of the quote details window. */
public class QuoteDetailsContent extends AbstractContent
{
    public QuoteDetailsContent()
    {
    }

    /** Opens the quote details page in the frame; the session lists it among its quote details tabs while the frame is open. */
    @Override
    public void addComponents(int tabIndex, CustomerPortfolioAccount account)
    {
        final QuoteDetailsTab tab = new QuoteDetailsTab(new Layout(TagConstants.QUOTE_DETAILS.getText()));
        account.addPage(tab, TabPosition.LAST);
        ClientSession.getInstance().tabs().addTab(TabKind.QUOTE_DETAILS, tab);
        account.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e)
            {
                ClientSession.getInstance().tabs().removeTab(TabKind.QUOTE_DETAILS, tab);
            }
        });
    }
}
