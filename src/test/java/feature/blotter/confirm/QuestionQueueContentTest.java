package feature.blotter.confirm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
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
    void newWindowListsTheOrdersThatTheServerHasNotConfirmed() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindowToolsTest.await(() -> session.findContract("IBM").getConid() == 8314);
            server.stop();
            session.placeOrder(new ClientOrder(session.findContract("IBM"), "DU100001", "BUY", 10));
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();
            MainWindowToolsTest.click(ClientSession.getMainWindow(), "Question_Queue");
            LayoutTable table = find(windows.get(before), LayoutTable.class);
            ConfirmLayoutPanel model = (ConfirmLayoutPanel) table.getModel();
            assertEquals(1, model.getRowCount());
            assertEquals("IBM", model.rowAt(0).getMarketData().getSymbol());
            SwingUtilities.invokeAndWait(windows.get(before)::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
