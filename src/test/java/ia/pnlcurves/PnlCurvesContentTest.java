/*
 * Drives a logged-in main window against a local risk server and trading server. The test selects
 * portfolio rows, opens the PnL curve and Greeks windows from the toolbar, and searches their
 * component trees for chart panels to check the plotted series. Each new window is appended to the
 * content manager's open-window list, so the test finds a window by its index, counted from the
 * list size taken before the click. Scan data arrives asynchronously, so every check first polls
 * until its series exists. The finally block closes the main frame, stops the server and clears
 * the server property so later tests do not see them.
 */
package ia.pnlcurves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import app.IaAdapter;
import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

/** New Window > PnL Curves and Greeks draw the selected position's account's positions in its underlying from the risk stand-in's price scans, aggregated. */
class PnlCurvesContentTest {

    /**
     * Depth-first search that collects chart panels in component order and does not look inside a
     * panel it has already collected. It returns the list it was given, so each caller passes a
     * new ArrayList. The order matters: the first panel found is the one read as the curve or as
     * the first Greek.
     */
    static List<ChartPanel> charts(Container container, List<ChartPanel> found) {
        for (Component c : container.getComponents()) {
            if (c instanceof ChartPanel) {
                found.add((ChartPanel) c);
            } else if (c instanceof Container) {
                charts((Container) c, found);
            }
        }
        return found;
    }

    /**
     * Returns the first dataset of the chart's XY plot. It is null until the scan has been drawn,
     * so each await checks for null before counting series.
     */
    private static XYDataset data(ChartPanel chart) {
        return chart.getChart().getXYPlot().getDataset();
    }

    @Test
    void profitAndLossAndDeltaOfTheMsftSharesOfTheSecondAccountOverTheirPrice() throws Exception {
        // The windows are real frames, so the test is skipped when no display is available.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        // The risk server must be running before login, because the curves are computed from its
        // price scans.
        MainWindowToolsTest.startRiskServer();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            MainWindow main = ClientSession.getMainWindow();
            // Waits until conid 272093 has market data in the session, so that the third row has a
            // price before its curve is requested.
            MainWindowToolsTest.await(() -> ClientSession.getInstance().getMarketData(272093).getConid() == 272093);
            // MSFT, held in DU100002, is the third row of the portfolio
            SwingUtilities.invokeAndWait(() -> MainWindowToolsTest.find(main, javax.swing.JTable.class).setRowSelectionInterval(2, 2));
            List<TraderFrame> windows = ClientSession.getInstance().getContentManager().getOpenWindows();
            // The PnL window will open at this index and the Greeks window at the next one.
            int before = windows.size();
            MainWindowToolsTest.click(main, "PnL_Curves");
            MainWindowToolsTest.click(main, "Greeks");
            ChartPanel pnl = charts(windows.get(before), new ArrayList<>()).get(0);
            List<ChartPanel> greeks = charts(windows.get(before + 1), new ArrayList<>());
            // The Greeks window holds four charts, and the first one carries the per-price value
            // checked against 25 below.
            assertEquals(4, greeks.size());
            // Polls until the curve and the first Greek each have their single series.
            MainWindowToolsTest.await(() -> data(pnl) != null && data(pnl).getSeriesCount() == 1 && data(greeks.get(0)).getSeriesCount() == 1);
            // 25 shares from today's 411.25, 20% either side
            XYDataset curve = data(pnl);
            // The scan has 21 prices.
            assertEquals(21, curve.getItemCount(0));
            for (int i = 0; i < curve.getItemCount(0); i++) {
                // Straight shares give a line through zero at today's price. For example, 493.5
                // gives 25 × (493.5 − 411.25) = 2056.25, and 411.25 itself gives 0.
                assertEquals(25 * (curve.getXValue(0, i) - 411.25), curve.getYValue(0, i), 1e-6);
                // For shares alone, the first Greek is flat at the share count for every price in
                // the scan.
                assertEquals(25, data(greeks.get(0)).getYValue(0, i), 1e-6);
            }
            // Closes both windows just opened, so that the last window in the list is the next one
            // this test opens.
            SwingUtilities.invokeAndWait(() -> windows.subList(before, windows.size()).forEach(java.awt.Window::dispose));
            // the second row, DU100001's short 50 IBM, not quoted yet: centred on the risk stand-in's price, the Portfolio's 171.15
            SwingUtilities.invokeAndWait(() -> MainWindowToolsTest.find(main, javax.swing.JTable.class).setRowSelectionInterval(1, 1));
            MainWindowToolsTest.click(main, "PnL_Curves");
            ChartPanel ibm = charts(windows.get(windows.size() - 1), new ArrayList<>()).get(0);
            MainWindowToolsTest.await(() -> data(ibm) != null && data(ibm).getSeriesCount() == 1);
            // The middle item (index 10 of 21) is the scan's centre price.
            assertEquals(171.15, data(ibm).getXValue(0, data(ibm).getItemCount(0) / 2), 1e-4);
            SwingUtilities.invokeAndWait(() -> windows.get(windows.size() - 1).dispose());
            // the fourth row, DU100001's 5 AAPL calls: the account's AAPL shares and calls over AAPL's price, the calls adding above 190
            SwingUtilities.invokeAndWait(() -> MainWindowToolsTest.find(main, javax.swing.JTable.class).setRowSelectionInterval(3, 3));
            MainWindowToolsTest.click(main, "PnL_Curves");
            ChartPanel aapl = charts(windows.get(windows.size() - 1), new ArrayList<>()).get(0);
            MainWindowToolsTest.await(() -> data(aapl) != null && data(aapl).getSeriesCount() == 1);
            // P&L from today's AAPL price, the scan's middle
            double today = data(aapl).getXValue(0, data(aapl).getItemCount(0) / 2);
            double calls = 0;
            double top = 0;
            for (int i = 0; i < data(aapl).getItemCount(0); i++) {
                double x = data(aapl).getXValue(0, i);
                // Excess is the curve minus the P&L of 100 shares, so it is what the calls add at
                // that price.
                double excess = data(aapl).getYValue(0, i) - 100 * (x - today);
                // The calls' contribution must have the same sign as the price move: zero or a
                // gain above today's price, zero or a loss below it.
                assertTrue(excess * (x - today) >= 0, x + ": " + excess);
                // Calls tracks the largest excess across the scan, and top tracks the highest
                // scanned price.
                calls = Math.max(calls, excess);
                top = Math.max(top, x);
            }
            // each call stands for 100 shares (the multiplier of its definition): deep in the money, the 5 gain more than the 100 shares
            assertTrue(calls > 100 * (top - today), calls + " at " + top);
            SwingUtilities.invokeAndWait(() -> windows.get(windows.size() - 1).dispose());
        } finally {
            // The cleanup runs even when an assertion fails, so the server and the system property
            // do not leak into other tests.
            ClientSession.getMainFrame().dispose();
            server.stop();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }
}
