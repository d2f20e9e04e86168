/*
 * Drives a QuoteTableModel against a TradingServer that runs in the same JVM. The class-wide
 * server is started once before the tests and stopped after them. A ThreadLoader logs a session
 * in, and symbols are then typed into the model's symbol column on the event thread. Each edit is
 * checked only after the contract lookup and quote subscription have settled. An unknown symbol
 * leaves the row empty, a known one fills the row and appends a new empty row, and a repeated one
 * is refused.
 */
package trader.common.quote;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.ThreadLoader;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class QuoteTableModelTest {
    /**
     * Shared by the two lifecycle methods, so it is set only in startServer and read after it.
     */
    static TradingServer server;

    @BeforeAll
    static void startServer() throws Exception {
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        // The server starts with 0, and the login below reads the port it really took through
        // getPort.
        server.start(0);
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    void typedSymbolResolvesToItsContractAndSubscribesItsQuote() throws Exception {
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        // run is called directly rather than through a new thread, so the session is logged in
        // before getInstance is read.
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        ClientSession session = ClientSession.getInstance();
        QuoteTableModel model = new QuoteTableModel(session);
        JTable table = new JTable(model);
        // Built only for what its constructor attaches to the model and table; the reference is
        // not kept.
        new QuoteTableFlags(model, table);

        SwingUtilities.invokeAndWait(() -> model.setValueAt("zzzz", 0, QuoteTableModel.SYMBOL_COLUMN));
        // A failed lookup posts nothing to await, so the test sleeps and then flushes the event
        // queue with an empty invokeAndWait, which applies anything posted in the meantime.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(MarketData.isEmpty(model.rowAt(0).getMarketData()));
        // The count stays 1: a symbol that resolves to nothing doesn't append the trailing empty
        // row.
        assertEquals(1, model.getRowCount());

        SwingUtilities.invokeAndWait(() -> model.setValueAt("msft", 0, QuoteTableModel.SYMBOL_COLUMN));
        // The symbol is typed in lower case; the conid wait shows it resolved, and the bid wait
        // shows the subscription delivered a quote.
        await(() -> model.rowAt(0).getMarketData().getConid() == 272093);
        await(() -> model.rowAt(0).getMarketData().record().getBid() == 411.20);
        // The table shows the symbol upper-cased and the bid 411.2 with two decimals.
        assertEquals("MSFT", table.getValueAt(0, QuoteTableModel.SYMBOL_COLUMN));
        assertEquals("411.20", table.getValueAt(0, 1));
        // Resolving the symbol appended a fresh empty row.
        assertEquals(2, model.getRowCount());

        // Typing the same contract into the new empty row leaves it empty and adds no third row,
        // so a contract is listed once.
        SwingUtilities.invokeAndWait(() -> model.setValueAt("MSFT", 1, QuoteTableModel.SYMBOL_COLUMN));
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, model.getRowCount());
        assertTrue(MarketData.isEmpty(model.rowAt(1).getMarketData()));
        ClientSession.getMainFrame().dispose();
    }
}
