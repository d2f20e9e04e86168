package trader.quotedetails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import pelbetec.HotkeyException;
import pelbetec.ShowQuoteDetailsAction;
import pelbetec.selection.Context;

import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabGroup;
import trader.tab.TabKind;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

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

    @Test
    void theHotkeyWithNoWindowOfTheGroupOpensTheQuoteDetailsPageForTheSelectedContract() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new java.io.File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindowToolsTest.await(() -> session.getMarketData(272093).getConid() == 272093);
            session.hotkeys().selectionContext().update(new BaseRow(session.getMarketData(272093)), Context.PORTFOLIO_PAGE, null);
            java.util.List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ShowQuoteDetailsAction.INSTANCE.perform(session, null);
                } catch (HotkeyException e) {
                    throw new AssertionError(e);
                }
            });
            CustomerPortfolioAccount frame = (CustomerPortfolioAccount) windows.get(before);
            assertEquals("MSFT", frame.getTitle());
            assertSame(QuoteDetailsTab.class, frame.activePage().getClass());
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
