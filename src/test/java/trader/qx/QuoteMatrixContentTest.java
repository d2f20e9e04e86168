/*
 * Exercises the quote matrix window end to end against a TradingServer shared by the whole class.
 * It logs in through ThreadLoader, opens the matrix from the main window and types symbols into
 * it. It also sorts the rows, saves and restores the window settings, opens a matrix from a
 * QuoteMatrixRestorer, and places orders by Ctrl+clicking quote cells. Swing work runs on the
 * event thread through invokeAndWait, and asynchronous results are polled with await or
 * awaitOnEventThread.
 */
package trader.qx;

import static jclient.MainWindowToolsTest.await;
import static jclient.MainWindowToolsTest.awaitOnEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;
import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.ThreadLoader;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class QuoteMatrixContentTest {
    /**
     * Set once in startServer and read by both tests for its port.
     */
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

    /**
     * Depth-first search that checks c itself before its children and returns the first
     * QuoteMatrixPanel found, or null when the tree has none.
     */
    static QuoteMatrixPanel findPanel(Component c) {
        if (c instanceof QuoteMatrixPanel) {
            return (QuoteMatrixPanel) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                QuoteMatrixPanel panel = findPanel(child);
                if (panel != null) {
                    return panel;
                }
            }
        }
        return null;
    }

    @Test
    void matrixOpenedFromTheMainWindowQuotesATypedSymbol() throws Exception {
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        // A one-element array lets the lambda hand the window out; it is read only after
        // invokeAndWait has returned.
        Window[] window = new Window[1];
        SwingUtilities.invokeAndWait(() -> window[0] = ClientSession.getMainWindow().openWindow("Quote Matrix", QuoteMatrixContent.class));
        QuoteMatrixPanel panel = findPanel(window[0]);
        assertNotNull(panel);
        JTable table = panel.activeTable();
        // A new matrix starts with a single empty row.
        assertEquals(1, table.getRowCount());

        SwingUtilities.invokeAndWait(() -> table.setValueAt("msft", 0, QuoteMatrixColumn.SYMBOL));
        // Polled on the event thread, where the table's values are changed.
        awaitOnEventThread(() -> "MSFT".equals(table.getValueAt(0, QuoteMatrixColumn.SYMBOL)));
        awaitOnEventThread(() -> Double.valueOf(411.20).equals(table.getValueAt(0, QuoteMatrixColumn.BID)));
        // The resolved symbol appended a fresh empty row.
        assertEquals(2, table.getRowCount());
        // the row holds its contract, which the subscription count counts, until its window goes
        jclient.MarketData msft = ClientSession.getInstance().findContract("MSFT");
        // The subscription is live while the row holds the contract; the hasClients check at the
        // end shows it is released once the windows close.
        assertTrue(msft.topMarketData().isSubscribed());

        SwingUtilities.invokeAndWait(() -> table.setValueAt("MSFT", 1, QuoteMatrixColumn.SYMBOL));
        // A refused duplicate posts nothing to await, so the test sleeps, then flushes the event
        // queue before it checks the row.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, table.getRowCount());
        // Row 1 stays empty and the count stays 2: MSFT is not listed twice.
        assertEquals("", table.getValueAt(1, QuoteMatrixColumn.SYMBOL));

        SwingUtilities.invokeAndWait(() -> table.setValueAt("aapl", 1, QuoteMatrixColumn.SYMBOL));
        awaitOnEventThread(() -> "AAPL".equals(table.getValueAt(1, QuoteMatrixColumn.SYMBOL)));
        // An ascending sort by symbol puts AAPL before MSFT, and the empty row stays last.
        SwingUtilities.invokeAndWait(() -> ((PageSorter) ((QuoteMatrixTable) table).pageSorter()).sort(QuoteMatrixColumn.SYMBOL, true));
        assertEquals("AAPL", table.getValueAt(0, QuoteMatrixColumn.SYMBOL));
        assertEquals("MSFT", table.getValueAt(1, QuoteMatrixColumn.SYMBOL));
        assertEquals("", table.getValueAt(2, QuoteMatrixColumn.SYMBOL));
        // The header sort on BID is run twice, and the empty row must still be last after each
        // call.
        for (int click = 0; click < 2; click++) {
            SwingUtilities.invokeAndWait(() -> ((QuoteMatrixTable) table).setSortColumn(QuoteMatrixColumn.BID));
            assertEquals("", table.getValueAt(2, QuoteMatrixColumn.SYMBOL), "a header sort leaves the empty row last");
        }
        // a column added to the matrix's layout (the header's Customize layout) is kept with the window
        jcolumn.Layout layout = ((QuoteMatrixTable) table).columnLayout();
        SwingUtilities.invokeAndWait(() -> {
            layout.getColumns().findById(4196).setVisible(true);
            // fireChanged follows the visibility change; after the restore the column shows up as
            // column 4, named AEPSNORM.
            layout.fireChanged();
        });

        File saved = File.createTempFile("windows", ".xml");
        // The temporary file is removed when the JVM exits.
        saved.deleteOnExit();
        ClientSession.getInstance().getWindowsSettings().save(saved);
        Window[] restored = new Window[1];
        // The saved file is read back, and only visible windows whose first content is a
        // QuoteMatrixContent are reopened through the content manager.
        for (WindowConfiguration config : WindowsSettings.load(saved).getVisibleWindows()) {
            if (config.getContents() != null && config.getContents().size() > 0 && config.getContents().get(0) instanceof QuoteMatrixContent) {
                SwingUtilities.invokeAndWait(() -> restored[0] = ClientSession.getInstance().getContentManager().openWindow(config));
            }
        }
        JTable restoredTable = findPanel(restored[0]).activeTable();
        // Row 0 quoting 189.95 and MSFT in row 1 show that the rows came back in their sorted
        // order.
        awaitOnEventThread(() -> Double.valueOf(189.95).equals(restoredTable.getValueAt(0, QuoteMatrixColumn.BID))
                && "MSFT".equals(restoredTable.getValueAt(1, QuoteMatrixColumn.SYMBOL)));
        // Two contract rows plus the trailing empty row.
        assertEquals(3, restoredTable.getRowCount());
        assertEquals("AEPSNORM", restoredTable.getColumnName(4));
        // the table's renderer shows a last of 190 by the contract's price rule
        awaitOnEventThread(() -> "190.00".equals(((javax.swing.JLabel) restoredTable.prepareRenderer(
                restoredTable.getCellRenderer(0, QuoteMatrixColumn.LAST), 0, QuoteMatrixColumn.LAST)).getText()));
        restored[0].dispose();

        // a restorer (the QA console's favorites matrix) puts a matrix of its rows' symbols into the window as it opens
        WindowConfiguration favorites = new WindowConfiguration("Quote Matrix Window", "QuoteMatrix");
        QuoteMatrixRow row = new QuoteMatrixRow();
        row.addColumn("MSFT", 1);
        row.addSeparator(1);
        // The matrix is built from one QuoteMatrixRow holding MSFT in column 1 followed by a
        // separator, and it is added as the window's content before the window opens.
        favorites.addContent(new QuoteMatrixRestorer(favorites, "Favorites", null, QuoteMatrixRestorer.DEFAULT_TYPE, null, new QuoteMatrixRow[] {row}));
        SwingUtilities.invokeAndWait(() -> restored[0] = ClientSession.getInstance().getContentManager().openWindow(favorites));
        JTable favoritesTable = findPanel(restored[0]).activeTable();
        awaitOnEventThread(() -> Double.valueOf(411.20).equals(favoritesTable.getValueAt(0, QuoteMatrixColumn.BID)));
        // The MSFT row plus the trailing empty row.
        assertEquals(2, favoritesTable.getRowCount());
        restored[0].dispose();
        window[0].dispose();
        // With every matrix window closed, the contract has no clients left.
        assertTrue(!msft.hasClients());
        ClientSession.getMainFrame().dispose();
    }

    @Test
    void aCtrlClickOnARowsAskBuysAndOnItsBidSellsWhileOtherClicksPlaceNothing() throws Exception {
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        ClientSession session = ClientSession.getInstance();
        Window[] window = new Window[1];
        SwingUtilities.invokeAndWait(() -> window[0] = ClientSession.getMainWindow().openWindow("Quote Matrix", QuoteMatrixContent.class));
        JTable table = findPanel(window[0]).activeTable();
        SwingUtilities.invokeAndWait(() -> table.setValueAt("IBM", 0, QuoteMatrixColumn.SYMBOL));
        // Waiting for IBM's ask of 171.18 makes sure the cells hold live quotes before any clicks.
        awaitOnEventThread(() -> Double.valueOf(171.18).equals(table.getValueAt(0, QuoteMatrixColumn.ASK)));
        // The order count before the clicks; new orders are read from this index on.
        int orders = session.getOrders().size();
        // Four presses: a plain press on the ask, then Ctrl+presses on the last, the ask and the
        // bid; only the last two should place orders.
        for (int[] press : new int[][] {{QuoteMatrixColumn.ASK, 0}, {QuoteMatrixColumn.LAST, InputEvent.CTRL_DOWN_MASK},
                {QuoteMatrixColumn.ASK, InputEvent.CTRL_DOWN_MASK}, {QuoteMatrixColumn.BID, InputEvent.CTRL_DOWN_MASK}}) {
            java.awt.Rectangle cell = table.getCellRect(0, press[0], true);
            // A single MOUSE_PRESSED with button 1 is dispatched 2 pixels inside the cell's
            // corner, with the press's modifier mask.
            SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), press[1], cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1)));
        }
        assertEquals(orders + 2, session.getOrders().size(), "a plain click and a Ctrl+click on the last place nothing");
        // Orders are appended in click order, so the buy from the ask comes before the sell from
        // the bid.
        ClientOrder buy = session.getOrders().get(orders);
        assertEquals("IBM", buy.getSymbol());
        assertTrue(buy.isBuy());
        assertTrue(!session.getOrders().get(orders + 1).isBuy());
        // The order id is filled in asynchronously, so it is awaited.
        await(() -> buy.getOrderId() != null);
        window[0].dispose();
        ClientSession.getMainFrame().dispose();
    }
}
