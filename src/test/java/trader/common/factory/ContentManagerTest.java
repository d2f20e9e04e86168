/*
 * Logs in to a local trading server and builds a layout with one visible Option Trader window
 * whose content lists two underlyings. The content manager opens that layout, and the test checks
 * the tab: the known underlying loads with its symbol and bid, while the unknown conid does not
 * appear. Copying the tab into new content keeps only the loaded pair. An underlying typed into
 * the table is written back into the original content when SHUTDOWN fires.
 */
package trader.common.factory;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import belvalio.OptionTraderContent;
import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.ThreadLoader;
import jfix.ConidExchangePair;
import trader.option.gui.OptionTab;
import trader.tab.TabbedFrame;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class ContentManagerTest {
    static TradingServer server;

    @BeforeAll
    static void startServer() throws Exception {
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    void layoutOpensAnOptionTraderWindowWithItsSavedUnderlyingsAndCopiesItsTab() throws Exception {
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        // Waits until market data for 272093 is filled in, so the saved pair can resolve once the
        // window opens.
        await(() -> ClientSession.getInstance().getMarketData(272093).getConid() == 272093);

        OptionTraderContent content = new OptionTraderContent();
        // The second pair, 999999 with an empty exchange, is expected to drop out, as the later
        // size checks of 1 show.
        content.setUnderlyingConidExchangePairs(List.of(new ConidExchangePair(272093, "NASDAQ"), new ConidExchangePair(999999, "")));
        WindowsSettings layout = new WindowsSettings();
        WindowConfiguration config = layout.getOrCreateWindow("Option Trader");
        config.setVisible(true);
        config.addContent(content);
        List<jclient.TraderFrame> frames = new ArrayList<>();
        // openWindows runs on the event thread, and the frames it returns are gathered into a list
        // the test can read afterwards.
        SwingUtilities.invokeAndWait(() -> frames.addAll(ClientSession.getInstance().getContentManager().openWindows(layout)));
        assertEquals(1, frames.size());
        TabbedFrame frame = (TabbedFrame) frames.get(0);
        assertTrue(frame.isVisible());

        OptionTab tab = (OptionTab) frame.activePage();
        // An identity check: the active page must be the same object as the first tab.
        assertTrue(((trader.option.OptionTraderFrame) frame).getTabs().getTab(0) == tab);
        await(() -> tab.getChainPanel().getChainData().getUnderlyings().size() == 1);
        MarketData msft = tab.getChainPanel().getChainData().getUnderlyings().get(0);
        assertEquals("MSFT", msft.getSymbol());
        // The bid is compared with == against the exact value the server sends, 411.20.
        await(() -> msft.record().getBid() == 411.20);

        OptionTraderContent copy = new OptionTraderContent();
        copy.copyFrom(tab);
        // The copy carries only the resolved pair, so the unknown 999999 is not saved again.
        assertEquals(1, copy.getUnderlyingPairs().size());
        assertEquals(272093, copy.getUnderlyingPairs().getPairs().get(0).getConid());
        // a symbol typed into the underlyings is kept in the layout at exit
        javax.swing.JTable underlyings = (javax.swing.JTable) ((javax.swing.JScrollPane) ((java.awt.Container) tab.getChainPanel()
                .getComponent(0)).getComponent(0)).getViewport().getView();
        // Typing AAPL into row 1, column 0 adds a second underlying, and the chain data grows to
        // two.
        SwingUtilities.invokeAndWait(() -> underlyings.setValueAt("AAPL", 1, 0));
        await(() -> tab.getChainPanel().getChainData().getUnderlyings().size() == 2);
        jclient.AppEvents.SHUTDOWN.fire();
        // After SHUTDOWN, the original content lists 272093 and then 265598, so the typed symbol
        // was resolved and stored in table order.
        assertEquals(List.of(272093, 265598), content.getUnderlyingPairs().getPairs().stream().map(ConidExchangePair::getConid).toList());
        frame.dispose();
        ClientSession.getMainFrame().dispose();
    }
}
