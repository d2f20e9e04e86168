/*
 * Runs end-to-end tests of the option chain tab against a trading server started by
 * MainWindowToolsTest.login with the local settings folder. onAaplChain logs in, builds an
 * OptionChainTab on the Swing event thread and points it at the AAPL contract. It then waits until
 * row 32 has a numeric put ask, hands the table to a check, and always disposes the main frame,
 * clears the session account and stops the server. The helper at maps a ChainColumn id to its view
 * column through ChainColumn.ORDER. The second test repeats the load under a German number format
 * to show the strikes still come through as numbers.
 */
package feature.optionchain.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import feature.optionchain.OptionChainConfig;
import feature.optionchain.OptionChainFacade;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;

import jcolumn.Layout;

import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class OptionChainLoaderTest {

    /** The view column of a chain column. */
    private static int at(int id) {
        // This is a linear scan over ORDER that returns -1 when the id is not among the shown
        // columns.
        for (int i = 0; i < ChainColumn.ORDER.length; i++) {
            if (ChainColumn.ORDER[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Polls for up to ten seconds until the table has more than row rows and the cell holds a
     * Double, and returns quietly on timeout so the checks fail instead. Each pass sleeps 20 ms
     * and then runs an empty task on the event thread, so table updates already queued there are
     * processed before the next look.
     */
    private static void await(JTable table, int row, int column) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!(table.getRowCount() > row && table.getValueAt(row, column) instanceof Double) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    interface ChainCheck {
        void run(JTable table) throws Exception;
    }

    /** Logs in, opens AAPL's chain in a new tab and, once its last row has its quotes, checks its table. */
    private static void onAaplChain(ChainCheck check) throws Exception {
        // The test is skipped rather than failed where there is no display, because the main
        // window cannot be created headless.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            // A one-element array lets the lambda run on the event thread hand the tab back to
            // this thread.
            OptionChainTab[] tab = new OptionChainTab[1];
            SwingUtilities.invokeAndWait(() -> {
                tab[0] = new OptionChainTab(new OptionChainFacade(new OptionChainConfig(), new Layout("Option Chain")));
                tab[0].updateContract(ClientSession.instance().findContract("AAPL"));
            });
            // Row 32 is the last of the 33 rows the tests expect, and its put ask is waited for as
            // the sign that quotes have reached the bottom of the chain.
            await(tab[0].getChainTable(), 32, at(ChainColumn.PUT_ASK));
            check.run(tab[0].getChainTable());
            // destroy is reached only when the check passes; the finally block still disposes the
            // main frame, clears the account and stops the server either way.
            tab[0].destroy();
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }

    @Test
    void theChainListsTheUnderlyingsStrikesByExpiryWithTheirCallAndPutQuotes() throws Exception {
        onAaplChain(table -> {
            assertEquals(33, table.getRowCount());
            String firstExpiry = (String) table.getValueAt(0, at(ChainColumn.EXPIRY));
            // Expiry strings are compared lexically, so the first row's expiry must sort before
            // the last row's.
            assertTrue(firstExpiry.compareTo((String) table.getValueAt(32, at(ChainColumn.EXPIRY))) < 0);
            // assertEquals compares objects here, so the boxed 165.0 equals the cell only if the
            // cell holds a Double, not a formatted string.
            assertEquals(165.0, table.getValueAt(0, at(ChainColumn.STRIKE)));
            assertEquals(215.0, table.getValueAt(10, at(ChainColumn.STRIKE)));
            for (int row : new int[] {0, 10}) {
                double callBid = (Double) table.getValueAt(row, at(ChainColumn.CALL_BID));
                double callAsk = (Double) table.getValueAt(row, at(ChainColumn.CALL_ASK));
                double putAsk = (Double) table.getValueAt(row, at(ChainColumn.PUT_ASK));
                assertTrue(callBid <= callAsk, row + ": " + callBid + " " + callAsk);
                // a deep in-the-money call costs about the spot less the strike, its put little
                assertTrue(row == 0 ? callBid > 20 && putAsk < 1 : callAsk < 1 && putAsk > 20, row + ": " + callBid + " " + putAsk);
            }

            // a click on a call's ask buys it at the ask, one on a put's bid sells it at the bid
            for (int id : new int[] {ChainColumn.CALL_ASK, ChainColumn.PUT_BID}) {
                // The click lands 2 pixels inside row 5's cell, so it hits that cell and not its
                // edge.
                Rectangle cell = table.getCellRect(5, at(id), true);
                SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1)));
                List<ClientOrder> orders = ClientSession.getInstance().getOrders();
                // The newest order in the session is taken as the one the click placed.
                ClientOrder order = orders.get(orders.size() - 1);
                boolean buy = id == ChainColumn.CALL_ASK;
                // Character 12 of the option's symbol is read as its right, C or P, which this
                // check relies on the symbol's fixed layout for.
                assertEquals(buy ? "C" : "P", order.getContractInfo().getSymbol().substring(12, 13));
                assertEquals(buy, order.isBuy());
                assertEquals(table.getValueAt(5, at(id)), order.limitPrice());
            }
        });
    }

    @Test
    void whereNumbersTakeADecimalCommaTheChainStillListsItsStrikes() throws Exception {
        // Only the FORMAT category is changed, and its previous value is kept so the finally block
        // can restore it for other tests.
        Locale format = Locale.getDefault(Locale.Category.FORMAT);
        Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
        try {
            onAaplChain(table -> {
                assertEquals(33, table.getRowCount());
                assertEquals(165.0, table.getValueAt(0, at(ChainColumn.STRIKE)));
            });
        } finally {
            Locale.setDefault(Locale.Category.FORMAT, format);
        }
    }
}
