package trader.quotedetails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jclient.ClientSession;

import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabGroup;
import trader.tab.TabKind;

class QuoteDetailsContentTest {

    @Test
    void openPageIsListedAmongTheSessionsQuoteDetailsTabsUntilItsFrameCloses() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        CustomerPortfolioAccount frame = new CustomerPortfolioAccount("Quote Details");
        new QuoteDetailsContent().addComponents(0, frame);
        frame.setVisible(true);

        TabGroup group = ClientSession.getInstance().tabs().findGroup(QuoteDetailsTab.class, TabKind.QUOTE_DETAILS);
        assertEquals(1, group.tabCount());
        assertSame(frame.activePage(), group.tabAt(0));

        frame.dispose();
        for (int i = 0; i < 20 && ClientSession.getInstance().tabs().findGroup(QuoteDetailsTab.class, TabKind.QUOTE_DETAILS) != null; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(50);
        }
        assertNull(ClientSession.getInstance().tabs().findGroup(QuoteDetailsTab.class, TabKind.QUOTE_DETAILS));
    }
}
