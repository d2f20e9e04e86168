package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import com.ib.chart.ChartWindow;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import pelbetec.HotkeyException;
import pelbetec.TimeAndSalesAction;
import pelbetec.selection.Context;

import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class TimeSalesContentTest {

    static JTable table(java.awt.Container container) {
        for (java.awt.Component c : container.getComponents()) {
            JTable found = c instanceof JTable ? (JTable) c : c instanceof java.awt.Container ? table((java.awt.Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void theHotkeyAndTheChartsItemOpenTheContractsTradesARowAtEachChangeOfItsLastPriceOrSize() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            MainWindowToolsTest.await(() -> session.findContract("IBM").getConid() == 8314 && session.findContract("MSFT").getConid() == 272093);
            session.hotkeys().selectionContext().update(new BaseRow(session.findContract("IBM")), Context.PORTFOLIO_PAGE, null);
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    TimeAndSalesAction.INSTANCE.perform(session, null);
                } catch (HotkeyException e) {
                    throw new AssertionError(e);
                }
            });
            SwingUtilities.invokeAndWait(() -> { });
            JTable trades = table(windows.get(before));
            // the server's last (contracts.txt), then a change of the last price, of the last size alone, and none
            MainWindowToolsTest.await(() -> trades.getRowCount() == 1);
            assertEquals("171.15", trades.getValueAt(0, 1));
            for (String quote : new String[] {"31=171.5\u000132=200", "31=171.5\u000132=300", "31=171.5\u000132=300"}) {
                session.processMessage("35=W\u00016008=8314\u0001" + quote);
            }
            MainWindowToolsTest.await(() -> trades.getRowCount() == 3);
            assertEquals("171.50", trades.getValueAt(0, 1));
            assertEquals(300, trades.getValueAt(0, 2));
            assertEquals(200, trades.getValueAt(1, 2));

            // the chart's contract: the server's last, then the change
            Window[] chart = new Window[1];
            SwingUtilities.invokeAndWait(() -> chart[0] = main.openChart(session.findContract("MSFT")));
            MainWindowToolsTest.await(() -> ((ChartWindow) chart[0]).chartMgr().isReady());
            SwingUtilities.invokeAndWait(((ChartWindow) chart[0])::onTimeSales);
            SwingUtilities.invokeAndWait(() -> { });
            JTable chartTrades = table(windows.get(before + 2));
            MainWindowToolsTest.await(() -> chartTrades.getRowCount() == 1);
            session.processMessage("35=W\u00016008=272093\u000131=412.1\u000132=50");
            MainWindowToolsTest.await(() -> chartTrades.getRowCount() == 2);
            assertEquals("412.10", chartTrades.getValueAt(0, 1));
            SwingUtilities.invokeAndWait(() -> windows.subList(before, windows.size()).forEach(Window::dispose));
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
