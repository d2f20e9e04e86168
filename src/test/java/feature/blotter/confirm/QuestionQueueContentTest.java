/*
 * Checks that the question queue window lists only the orders still waiting for confirmation, with
 * side, quantity, symbol, formatted price and state, and that it stops following updates once
 * closed. The test logs in to a local trading server, places a large and a small order, waits for
 * the small one's acknowledgement, then opens the window and reads its model directly.
 */
package feature.blotter.confirm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import jtable.layout.LayoutTable;

import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class QuestionQueueContentTest {

    @Test
    void newWindowListsTheOrdersThatWaitForConfirmation() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            // Waits until the IBM lookup returns conid 8314, so the orders are built on a resolved
            // contract.
            MainWindowToolsTest.await(() -> session.findContract("IBM").getConid() == 8314);
            ClientOrder small = new ClientOrder(session.findContract("IBM"), "DU100001", "BUY", 10);
            ClientOrder large = new ClientOrder(session.findContract("IBM"), "DU100001", "SELL", 1000);
            large.setLimitPrice(171.2);
            // The large sell goes in before the small buy, so by the time the small one is
            // acknowledged the large one has also been submitted.
            session.placeOrder(large);
            session.placeOrder(small);
            MainWindowToolsTest.await(() -> small.getState() == ClientOrder.State.ACKNOWLEDGED);
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            // The list is read again after the click, so the window opened by the click is
            // expected at index before.
            int before = windows.size();
            MainWindowToolsTest.click(ClientSession.getMainWindow(), "Question_Queue");
            LayoutTable table = MainWindowToolsTest.find(windows.get(before), LayoutTable.class);
            ConfirmLayoutPanel model = (ConfirmLayoutPanel) table.getModel();
            assertEquals(1, model.getRowCount(), "the order of 171,200 waits, the one of 1,711 is acknowledged");
            // The price column gives two decimals, so 171.2 shows as "171.20", and the state
            // column holds the enum itself, not text.
            assertEquals(List.of("SELL", "1000", "IBM", "171.20", ClientOrder.State.SUBMITTED),
                    List.of(model.getValueAt(0, 0), model.getValueAt(0, 1), model.getValueAt(0, 2), model.getValueAt(0, 3), model.getValueAt(0, 4)));
            SwingUtilities.invokeAndWait(windows.get(before)::dispose);
            // the closed queue no longer follows the session's orders
            SwingUtilities.invokeAndWait(() -> session.processMessage("35=8|11=" + large.getClientOrderId() + "|39=0"));
            SwingUtilities.invokeAndWait(() -> assertEquals(1, model.getRowCount()));
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
