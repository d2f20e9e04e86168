/*
 * Drives the logged-in main window through two menu entries and checks the option charts they open
 * for the position's underlying. Each step records how many windows are open, clicks the entry,
 * and polls until a new window holds a combined chart whose data has arrived. It then reads values
 * from the sub-plots and disposes the window on the event thread. The session, main frame and
 * trading server are shared state, and the finally block tears them down even when a step fails.
 */
package feature.volatilitylab.optionactivilty;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class VolatilityLabToolsTest {

    @Test
    void theMenuOpensTheVolatilityAndOptionActivityChartsOfThePositionsOptions() throws Exception {
        // The main window needs a display; the test is skipped without one.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            // Waits until positions have arrived and the contract lookup resolves to conid 265598,
            // before either menu is used.
            await(() -> !session.getPositionMessages().isEmpty() && session.findContract("AAPL").getConid() == 265598);

            // The implied volatility of AAPL's calls (above) and puts (below) by strike; the stand-in prices every option at one volatility.
            int before = windows.size();
            MainWindowToolsTest.click(main, "Volatility_Chart");
            // The order of the && matters: value() dereferences plot(), so it runs only once a
            // plot exists. A put value above 0 at strike index 5 means the data is in.
            await(() -> windows.size() > before && plot(windows.get(before)) != null && value(windows.get(before), 1, 5) > 0);
            double call = value(windows.get(before), 0, 5);
            // A fraction such as 0.3 would fail this bound, so the chart must scale its values to
            // percent.
            assertTrue(call > 5 && call < 100, "in percent: " + call);
            // Calls and puts at the same strike must agree within one percentage point.
            assertEquals(call, value(windows.get(before), 1, 5), 1.0);
            // Series 0 of the calls' sub-plot holds one point per strike, 11 in all.
            assertEquals(11, plot(windows.get(before)).getDataset().getItemCount(0), "the strikes around the last price");
            SwingUtilities.invokeAndWait(windows.get(before)::dispose);

            // The sizes that the server quotes each option in, bid and ask stacked.
            int next = windows.size();
            MainWindowToolsTest.click(main, "Option_Activity");
            await(() -> windows.size() > next && plot(windows.get(next)) != null && value(windows.get(next), 0, 5) > 0);
            XYDataset calls = plot(windows.get(next)).getDataset();
            assertEquals(2, calls.getSeriesCount());
            assertEquals(10, calls.getYValue(1, 5), 1e-9);
            SwingUtilities.invokeAndWait(windows.get(next)::dispose);
        } finally {
            // Runs even after a failed assertion or a timeout, closing the main frame and the
            // server that login started.
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    /** The first sub-plot of the window's option chart, once it is drawn. */
    private static XYPlot plot(Container c) {
        // Searches depth-first: the first ChartPanel holding a combined plot wins, otherwise each
        // child container is searched in turn; it returns null until the chart has been added.
        for (Component child : c.getComponents()) {
            if (child instanceof ChartPanel && ((ChartPanel) child).getChart().getPlot() instanceof CombinedDomainXYPlot) {
                return (XYPlot) ((CombinedDomainXYPlot) ((ChartPanel) child).getChart().getPlot()).getSubplots().get(0);
            }
            XYPlot found = child instanceof Container ? plot((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first series' value at the strike index in the calls' (0) or the puts' (1) sub-plot. */
    private static double value(Container c, int subplot, int index) {
        // Reaches the combined plot through the first sub-plot's parent and picks the requested
        // sub-plot; plot(c) must not be null here.
        XYDataset data = ((XYPlot) ((CombinedDomainXYPlot) plot(c).getParent()).getSubplots().get(subplot)).getDataset();
        // Returns 0 while the series has no point at the index yet, so polling callers keep
        // waiting instead of failing on an index error.
        return data.getItemCount(0) > index ? data.getYValue(0, index) : 0;
    }
}
