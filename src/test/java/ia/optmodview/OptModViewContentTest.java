/*
 * Logs a client in against a local TradingServer using the "settings" folder, opens the Model
 * Viewer from the New Window menu and checks what its chart exports. The CSV export is retried
 * until it has a header and three settled rows, which must be in order and share one volatility.
 * The test then simulates a disconnect and a restart and expects the view's channel mode to go
 * Frozen and then Live again. The finally block disposes the main frame and stops the server even
 * when an assertion fails; settled and find are the polling and component-search helpers.
 */
package ia.optmodview;

import static jclient.MainWindowToolsTest.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.nia.refstore.Channel;

import ia.optmodview.chart.Exporter;
import ia.optmodview.chart.OptionChart;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;
import jclient.TraderFrame;

import ji18n.Language;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class OptModViewContentTest {

    @Test
    void modelViewerChartsTheExpiriesOfThePositionsOptions(@TempDir File folder) throws Exception {
        // The test opens real Swing windows, so it is skipped rather than failed on a headless
        // machine.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            // The open-window list grows as windows open, so the new window will sit at index
            // before.
            int before = windows.size();
            // The menu acts on the positions, so it is clicked only after they have arrived and
            // the AAPL contract has resolved to conid 265598.
            await(() -> !session.getPositionMessages().isEmpty() && session.findContract("AAPL").getConid() == 265598);

            MainWindowToolsTest.click(main, "Model_Viewer");
            // The click runs synchronously on the event thread, so exactly one window must already
            // have been added.
            assertEquals(before + 1, windows.size());
            TraderFrame frame = windows.get(before);
            // A one-element array lets the lambda store the chart it finds, since a lambda cannot
            // assign a local variable.
            OptionChart[] chart = new OptionChart[1];
            // The chart is built after the window opens, so the test polls the frame's component
            // tree until an OptionChart appears.
            await(() -> (chart[0] = find(frame)) != null);
            assertEquals(Language.get("Model_Viewer"), ((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, chart[0])).getTitleAt(0));

            // The content is looked up through the window settings by the translated window title,
            // and its first content is taken.
            OptModViewContent content = (OptModViewContent) session.getWindowsSettings()
                    .findFirstWindow(Language.get("Model_Viewer")).getContents().get(0);
            File csv = new File(folder, "AAPL.csv");
            String[][] lines = new String[1][];
            // Quotes keep arriving, so the test exports again on every poll; the export runs on
            // the event thread, and checked exceptions are wrapped because a BooleanSupplier
            // cannot throw them.
            await(() -> {
                try {
                    SwingUtilities.invokeAndWait(() -> content.getView().exportCharts(folder, Map.of(Exporter.OutputType.CSV, csv.getName())));
                    lines[0] = Files.readAllLines(csv.toPath()).toArray(new String[0]);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // the rows settle once the underlying's and the calls' quotes are all in
                return lines[0].length == 4 && !lines[0][3].endsWith(",") && settled(lines[0]);
            });
            assertEquals("Expiry,Days,Implied volatility", lines[0][0]);
            // The third comma-separated field of the first data row is the reference volatility; a
            // row "a,b,0.25" gives 0.25.
            double first = Double.parseDouble(lines[0][1].split(",")[2]);
            for (int i = 2; i <= 3; i++) {
                // Whole lines are compared as strings, so the leading expiry text decides the
                // order of the rows.
                assertTrue(lines[0][i - 1].compareTo(lines[0][i]) < 0, "in expiry order");
                // Each later row's volatility must lie within 0.02 of the first row's.
                assertEquals(first, Double.parseDouble(lines[0][i].split(",")[2]), 0.02, "the stand-in prices every expiry at one volatility");
            }
            // a lost connection freezes the view's mode; the reconnect's logon makes it live again
            assertEquals(Channel.Mode.Live, content.getView().getChannelMode());
            // The view must first be Live, so the Frozen state checked next can only come from
            // this disconnect.
            session.getConnection().simulateDisconnect();
            await(() -> content.getView().getChannelMode() == Channel.Mode.Frozen);
            session.getConnection().simulateRestart();
            await(() -> content.getView().getChannelMode() == Channel.Mode.Live);
            SwingUtilities.invokeAndWait(frame::dispose);
            // Disposing the frame must remove the chart from the component hierarchy, which leaves
            // it with no parent.
            await(() -> chart[0].getParent() == null);
        } finally {
            // Runs on success and on failure, so the next test does not inherit a logged-in main
            // frame or a running server.
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    /** The exported rows give every expiry one volatility, as the stand-in prices them. */
    private static boolean settled(String[] lines) {
        // Expects at least four lines, which the caller checks first; with volatilities 0.30, 0.31
        // and 0.33 the last differs by 0.03, so the rows are not yet settled.
        double first = Double.parseDouble(lines[1].split(",")[2]);
        return Math.abs(Double.parseDouble(lines[2].split(",")[2]) - first) <= 0.02 && Math.abs(Double.parseDouble(lines[3].split(",")[2]) - first) <= 0.02;
    }

    /**
     * Searches depth first and returns the first OptionChart found, or null when the tree holds
     * none.
     */
    private static OptionChart find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof OptionChart) {
                return (OptionChart) child;
            }
            if (child instanceof Container) {
                OptionChart found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
