/*
 * Checks that a blotter opened from the main window lists an order once the local trading server
 * acknowledges it, cancels orders through a click on the row's Cancel cell and through the Delete
 * hotkey, and stops taking rows once disposed. The test logs in against a server built from the
 * settings directory and places orders through the session's order manager. It reads the table on
 * the event thread, where the rows change, and the finally block disposes the main frame, clears
 * the account id and stops the server.
 */
package feature.blotter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.OrderCreator;
import trader.tab.TabbedFrame;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class BlotterContentTest {

    @Test
    void newWindowBlotterShowsAnOrderAsTheServerAcknowledgesIt() throws Exception {
        // Without a display the test is skipped rather than failed, since the main window cannot
        // be built.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            // A one-element array lets the event-thread lambda hand the found window back to the
            // test thread.
            TabbedFrame[] window = new TabbedFrame[1];
            MainWindowToolsTest.click(ClientSession.getMainWindow(), "Blotter");
            // The blotter opened by the click is taken to be the last entry of the open windows.
            SwingUtilities.invokeAndWait(() -> {
                window[0] = (TabbedFrame) session.getContentManager().getOpenWindows()
                        .get(session.getContentManager().getOpenWindows().size() - 1);
            });
            BlotterTab tab = MainWindowToolsTest.find(window[0], BlotterTab.class);
            assertEquals(0, tab.getRowCount());

            OrderCreator creator = new OrderCreator(0);
            creator.setSide(OrderCreator.BUY);
            creator.setQuantity(10);
            creator.setLimitPrice(170.5);
            session.orderManager().placeOrder(session.findContract("IBM"), creator);
            // Polls for up to 10 seconds until row 0 exists and its column 7 holds ACKNOWLEDGED;
            // the empty invokeAndWait lets queued event-thread updates run before the next check,
            // and a timeout falls through to the assertions below.
            long end = System.currentTimeMillis() + 10000;
            while ((tab.getRowCount() == 0 || tab.getValueAt(0, 7) != ClientOrder.State.ACKNOWLEDGED) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                SwingUtilities.invokeAndWait(() -> { });
            }
            // Column 2 holds the symbol and column 4 the limit price, which must be the 170.5
            // given to the creator.
            assertEquals("IBM", tab.getValueAt(0, 2));
            assertEquals(170.5, tab.getValueAt(0, 4));
            assertEquals(ClientOrder.State.ACKNOWLEDGED, tab.getValueAt(0, 7));

            // a click on the row's Cancel cell cancels it; Delete, a blotter hotkey, cancels the selected order
            session.orderManager().placeOrder(session.findContract("IBM"), creator);
            MainWindowToolsTest.awaitOnEventThread(() -> tab.getRowCount() == 2 && tab.getValueAt(1, 7) == ClientOrder.State.ACKNOWLEDGED);
            // The tab's first child is a scroll pane whose viewport view is the blotter table.
            javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) tab.getComponent(0)).getViewport().getView();
            SwingUtilities.invokeAndWait(() -> {
                // The click lands 2 pixels inside the row 0, column 8 cell, so it hits that cell
                // and not its border.
                java.awt.Rectangle cell = table.getCellRect(0, 8, true);
                table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
                        cell.x + 2, cell.y + 2, 1, false));
                // Row 1 is selected before Delete, so the hotkey cancels the second order while
                // the click cancels the first.
                table.setRowSelectionInterval(1, 1);
                ((trader.common.hotkey.AbstractHotkeyAction) tab.getHotkeyHandler()).hotkeyMgr().handle(new java.awt.event.KeyEvent(table,
                        java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_DELETE, java.awt.event.KeyEvent.CHAR_UNDEFINED));
            });
            MainWindowToolsTest.awaitOnEventThread(() -> tab.getValueAt(0, 7) == ClientOrder.State.CANCELLED && tab.getValueAt(1, 7) == ClientOrder.State.CANCELLED);
            SwingUtilities.invokeAndWait(window[0]::dispose);
            // the closed blotter no longer follows the session's orders
            ClientOrder late = session.orderManager().placeOrder(session.findContract("IBM"), creator);
            // The order is placed and then updated by a message fed straight to the session; the
            // row count stays at 2 because the disposed tab no longer adds rows.
            session.processMessage("35=8|11=" + late.getClientOrderId() + "|39=0");
            SwingUtilities.invokeAndWait(() -> assertEquals(2, tab.getRowCount()));
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }
}
