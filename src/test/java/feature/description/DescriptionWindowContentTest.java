/*
 * Logs the client in against a server with the shared login helper, places a limit order, opens a
 * Description window from the main window, and reads back all text in its text panes. The
 * assertions need the contract's name, the order's side and size, its limit price, and financial
 * figures that only arrive from the server, so the test waits for the fundamentals before reading.
 * The main frame and the server are always torn down in finally, even when an assertion fails.
 */
package feature.description;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class DescriptionWindowContentTest {

    @Test
    void newWindowDescriptionShowsTheContractItsOrderAndTheServersFinancials() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            // Waits until positions have arrived and the symbol resolves to the server's contract
            // id, because the order is built from the resolved contract.
            MainWindowToolsTest.await(() -> !session.getPositionMessages().isEmpty() && session.findContract("AAPL").getConid() == 265598);
            ClientOrder order = new ClientOrder(session.findContract("AAPL"), "DU100001", "BUY", 10);
            order.setLimitPrice(189.5);
            session.placeOrder(order);
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            // The new window is found as the list entry at the old size, which relies on the click
            // appending exactly one window.
            int before = windows.size();
            MainWindowToolsTest.click(ClientSession.getMainWindow(), "Description");
            Container window = windows.get(before);
            // the fundamentals come with the server's answer: AAPL's latest fiscal year
            MainWindowToolsTest.await(() -> text(window).contains("416,161,000,000"));
            String shown = text(window);
            // The whole text is passed as the failure message, so a mismatch shows what the window
            // held.
            assertTrue(shown.contains("APPLE INC") && shown.contains("BUY 10") && shown.contains("189.5") && shown.contains("7.46"), shown);
            SwingUtilities.invokeAndWait(windows.get(before)::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    /**
     * Concatenates the full document text of every text pane under the container, depth first. A
     * text pane is read and not descended into, and a BadLocationException from the read is turned
     * into a test failure.
     */
    private static String text(Container container) {
        StringBuilder text = new StringBuilder();
        for (Component c : container.getComponents()) {
            if (c instanceof JTextPane) {
                JTextPane pane = (JTextPane) c;
                try {
                    text.append(pane.getDocument().getText(0, pane.getDocument().getLength()));
                } catch (javax.swing.text.BadLocationException e) {
                    throw new AssertionError(e);
                }
            } else if (c instanceof Container) {
                text.append(text((Container) c));
            }
        }
        return text.toString();
    }
}
