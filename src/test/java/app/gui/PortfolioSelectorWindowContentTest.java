/*
 * Starts a risk server on a free local port, points the adapter's server property at it, logs in,
 * and opens the portfolio selector window on the event thread. It then polls the window's table
 * until the AAPL row shows its scenario prices. Afterwards it disposes the window, the main frame
 * and the trading server, and clears the property. The finder walks the Swing component tree depth
 * first to reach the table.
 */
package app.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.ServerSocket;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import app.IaAdapter;
import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

/** The risk navigator's portfolio selector window shows the session's positions priced at the risk server's scenarios. */
class PortfolioSelectorWindowContentTest {

    @Test
    void windowListsTheAccountsPositionsWithTheirScenarioPrices() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        int port;
        // Port 0 makes the OS pick a free port. The socket is closed at once so the risk server
        // can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // main is static, so invoke gets a null target. The array is cast to Object so it arrives
        // as the single String[] argument instead of being spread as varargs.
        Class.forName("riskserver.RiskServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[] { String.valueOf(port), "stubs/riskserver" });
        System.setProperty(IaAdapter.SERVER_PROPERTY, "http://localhost:" + port);
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            MainWindow main = ClientSession.getMainWindow();
            java.awt.Window[] window = new java.awt.Window[1];
            // A one-element array lets the lambda, which runs on the event thread, hand the opened
            // window back to the test thread.
            SwingUtilities.invokeAndWait(() -> window[0] = main.openWindow("Portfolios", PortfolioSelectorWindowContent.class));
            JTable table = find(window[0]);
            // Polls every 50 ms for up to 60 s, reading the table on the event thread each time.
            long end = System.currentTimeMillis() + 60000;
            boolean priced = false;
            while (!priced && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                boolean[] found = new boolean[1];
                SwingUtilities.invokeAndWait(() -> {
                    // Column 1 must hold the symbol, and column 3's text must begin with the
                    // lowest prices: 190 × 0.90 = 171.00, 190 × 0.95 = 180.50, then 190.00. The |=
                    // keeps found true once any row matches.
                    for (int row = 0; row < table.getRowCount(); row++) {
                        // AAPL at 190.00 moved -10%..+10% by the scenarios
                        found[0] |= "AAPL".equals(table.getValueAt(row, 1)) && String.valueOf(table.getValueAt(row, 3)).startsWith("171.00  180.50  190.00");
                    }
                });
                priced = found[0];
            }
            assertTrue(priced, "no scenario prices");
            SwingUtilities.invokeAndWait(window[0]::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }

    /**
     * Returns the first JTable met in a pre-order walk, or null when none exists. Non-container
     * components are given an empty child array, so the recursion stops at them.
     */
    private static JTable find(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            JTable table = find(child);
            if (table != null) {
                return table;
            }
        }
        return null;
    }
}
