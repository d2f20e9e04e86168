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

    /** The trades table of a time and sales window, once the answer to the quote request it made has come. */
    static JTable opened(Window window, int conid) throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        MainWindowToolsTest.await(() -> !ClientSession.getInstance().getMarketData(conid).getLoader().isLoading());
        SwingUtilities.invokeAndWait(() -> { });
        return MainWindowToolsTest.find((java.awt.Container) window, JTable.class);
    }

    @Test
    void theHotkeyAndTheChartsItemOpenTheContractsTradesARowAtEachChangeOfItsLastPriceOrSize() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            MainWindowToolsTest.await(() -> session.getMarketData(272093).getConid() == 272093 && session.getMarketData(265598).getConid() == 265598);
            session.hotkeys().selectionContext().update(new BaseRow(session.getMarketData(272093)), Context.PORTFOLIO_PAGE, null);
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    TimeAndSalesAction.INSTANCE.perform(session, null);
                } catch (HotkeyException e) {
                    throw new AssertionError(e);
                }
            });
            JTable trades = opened(windows.get(before), 272093);
            int rows = trades.getRowCount();
            // a change of the last price, then of the last size alone, then none
            for (String quote : new String[] {"31=412.5\u000132=200", "31=412.5\u000132=300", "31=412.5\u000132=300"}) {
                session.processMessage("35=W\u00016008=272093\u0001" + quote);
            }
            MainWindowToolsTest.awaitOnEventThread(() -> trades.getRowCount() == rows + 2);
            assertEquals("412.50", trades.getValueAt(0, 1));
            assertEquals(300, trades.getValueAt(0, 2));
            assertEquals(200, trades.getValueAt(1, 2));

            Window[] chart = new Window[1];
            SwingUtilities.invokeAndWait(() -> chart[0] = main.openChart(session.getMarketData(265598)));
            MainWindowToolsTest.await(() -> ((ChartWindow) chart[0]).chartMgr().isReady());
            SwingUtilities.invokeAndWait(((ChartWindow) chart[0])::onTimeSales);
            JTable chartTrades = opened(windows.get(before + 2), 265598);
            int chartRows = chartTrades.getRowCount();
            session.processMessage("35=W\u00016008=265598\u000131=190.2\u000132=50");
            MainWindowToolsTest.awaitOnEventThread(() -> chartTrades.getRowCount() == chartRows + 1);
            assertEquals("190.20", chartTrades.getValueAt(0, 1));
            SwingUtilities.invokeAndWait(() -> windows.subList(before, windows.size()).forEach(Window::dispose));
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
