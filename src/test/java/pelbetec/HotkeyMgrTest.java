/*
 * Starts a stub trading server once for the class, logs in through ThreadLoader and checks that a
 * Ctrl+B binding to BuyAction turns a key press over a component offering a selected contract into
 * an order. The order's execution report must then come back from the server. The server and login
 * are class-wide state torn down in AfterAll, which also clears the account.
 */
package pelbetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.ThreadLoader;
import jfix.FixMessage;
import jfix.FixTags;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionOwner;
import pelbetec.selection.SelectionSource;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class HotkeyMgrTest {
    static TradingServer server;

    @BeforeAll
    static void startServer() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        // Port 0 lets the server take a free port; the login below reads the actual one with
        // getPort.
        server.start(0);
    }

    @AfterAll
    static void stopServer() throws Exception {
        // server is still null when the headless assumption stopped setup before it was created,
        // and then there is nothing to close.
        if (server != null) {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }

    /** A table whose selected row is the contract. */
    static class ContractTable extends JPanel implements SelectionOwner {
        final MarketData m_selected;

        ContractTable(MarketData selected) {
            m_selected = selected;
        }

        @Override
        public SelectionItem[] getSelections(SelectionSource source) {
            // Returns an empty array when no contract is set; the last key press of the test uses
            // this to check that no order results.
            return m_selected != null ? new SelectionItem[] {new SelectionItem(m_selected, null, source)} : new SelectionItem[0];
        }
    }

    @Test
    void boundKeyPlacesABuyOrderForTheSelectedContract() throws Exception {
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        ClientSession session = ClientSession.getInstance();
        // Polls every 20 ms, for up to 15 seconds, while getMarketData still gives EMPTY for
        // 265598; on timeout the loop ends without failing.
        long end = System.currentTimeMillis() + 15000;
        while (session.getMarketData(265598) == MarketData.EMPTY && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        BlockingQueue<FixMessage> reports = new LinkedBlockingQueue<>();
        // Execution reports are collected on a queue registered before the key press, so the
        // order's report cannot arrive unseen.
        session.getConnection().addHandler(ClientSession.EXECUTION_REPORT, reports::add);

        HotkeyMgr hotkeys = new HotkeyMgr();
        hotkeys.bind(KeyEvent.VK_B, InputEvent.CTRL_MASK, BuyAction.class);
        ContractTable table = new ContractTable(session.getMarketData(265598));

        // Without Ctrl the key has no binding, and handle reports it as not consumed.
        assertFalse(hotkeys.handle(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_B, 'b')));
        assertTrue(hotkeys.handle(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_B, 'b')));
        FixMessage report = reports.poll(5, TimeUnit.SECONDS);
        assertNotNull(report);
        assertEquals("AAPL", report.getString(FixTags.SYMBOL));
        // In FIX, side 1 is a buy; the action sent 100 as the quantity.
        assertEquals("1", report.getString(FixTags.SIDE));
        assertEquals(100, report.getDouble(FixTags.ORDER_QTY, 0), 1e-9);

        // With nothing selected the binding still consumes the key, but no report may arrive
        // within half a second because no order is sent.
        assertTrue(hotkeys.handle(new KeyEvent(new ContractTable(null), KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_B, 'b')));
        assertNull(reports.poll(500, TimeUnit.MILLISECONDS));
    }
}
