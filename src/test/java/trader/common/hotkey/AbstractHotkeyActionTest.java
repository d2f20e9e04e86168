/*
 * Logs in against a local trading server with a temporary settings directory, opens the Account
 * window and selects the IBM row. It then triggers Close Position from the window's extra menu
 * items. The test confirms the dialog that follows, checks the quantity on the order ticket,
 * transmits, and verifies that the single resulting order is acknowledged. The helpers find a
 * showing window by type and press buttons by text anywhere in a component tree.
 */
package trader.common.hotkey;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jalrotor.AccountWindow;
import jclient.AppEvents;
import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.ThreadLoader;
import jfix.FixTags;
import ji18n.Language;
import trader.order.entry.OrderEntryDialog;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class AbstractHotkeyActionTest {

    /**
     * JUnit supplies a fresh temporary directory, so this login writes no files into the shared
     * settings folder.
     */
    @TempDir
    Path settings;

    /**
     * Returns the first showing window of the type, or null. await polls on that null.
     */
    static <T extends Window> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

    /**
     * Presses every button with the text, not only the first, and does nothing when none matches.
     * A matching button is not searched further inside.
     */
    static void press(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).doClick();
            } else if (child instanceof Container) {
                press((Container) child, text);
            }
        }
    }

    @Test
    void closePositionOpensTheTicketOfTheClosingOrderThatTransmitPlaces() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        // A one-element array lets the event-thread lambda store the window and the finally block
        // dispose it.
        AccountWindow[] account = new AccountWindow[1];
        try {
            LoginInfo info = new LoginInfo(settings.toFile(), "localhost", server.getPort(), "demo", "demo123");
            new ThreadLoader(new String[] {settings.toString()}, new LaunchArgs(settings.toString(), Map.of()), info, true).run();
            // STARTUP having fired shows that login finished inside run().
            assertTrue(AppEvents.STARTUP.hasFired());
            ClientSession session = ClientSession.getInstance();
            // Waits for at least three position messages, so the portfolio table has its IBM row
            // before selection.
            await(() -> session.getPositionMessages().size() >= 3);
            SwingUtilities.invokeAndWait(() -> {
                account[0] = new AccountWindow(Language.get("Account"));
                account[0].setVisible(true);
                JTable table = account[0].portfolioTable();
                for (int row = 0; row < table.getRowCount(); row++) {
                    // Column 0 is compared as a string. If IBM appeared in several rows, the last
                    // one would stay selected.
                    if ("IBM".equals(String.valueOf(table.getValueAt(row, 0)))) {
                        table.setRowSelectionInterval(row, row);
                    }
                }
            });
            // The pop-up's Close Position item; the session has two accounts, so the close is confirmed first.
            SwingUtilities.invokeLater(() -> account[0].extraMenuItems().stream()
                    .filter(item -> item.getText().equals(Language.get("Close_Position"))).forEach(JMenuItem::doClick));
            await(() -> showing(JDialog.class) != null);
            SwingUtilities.invokeAndWait(() -> press(showing(JDialog.class), "Yes"));
            await(() -> showing(OrderEntryDialog.class) != null);
            // The quantity field, child 5 of the content pane's second child, must show 50.
            SwingUtilities.invokeAndWait(() -> assertEquals("50", ((javax.swing.JTextField) ((Container) showing(OrderEntryDialog.class)
                    .getContentPane().getComponent(1)).getComponent(5)).getText()));
            SwingUtilities.invokeAndWait(() -> press(showing(OrderEntryDialog.class), Language.get("Transmit")));
            // Transmit placed exactly one order.
            assertEquals(1, session.getOrders().size());
            ClientOrder order = session.getOrders().get(0);
            // Joins symbol, side, quantity read as a double, field 40 and account into one string.
            // All five are compared at once.
            assertEquals("IBM " + ClientOrder.BUY + " 50.0 MKT DU100001", order.getContractInfo().getSymbol() + " "
                    + order.getSide() + " " + order.toFix().getDouble(FixTags.ORDER_QTY, 0) + " " + order.toFix().getString(40, "") + " "
                    + order.getAccount());
            // The order must reach ACKNOWLEDGED from the server, not only be placed.
            await(() -> order.getState() == ClientOrder.State.ACKNOWLEDGED);
        } finally {
            // The window is disposed on the event thread. The null check covers a failure before
            // the window was created.
            SwingUtilities.invokeAndWait(() -> { if (account[0] != null) account[0].dispose(); });
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
