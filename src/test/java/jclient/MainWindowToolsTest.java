/*
 * Shared helpers for the client's GUI tests, together with one test of its own. await polls a
 * condition while letting the event thread run. awaitOnEventThread reads the condition on that
 * thread, and find searches a component tree. startRiskServer and login start the local servers
 * and log the user demo in, and click fires a New Window menu item. The test checks that login
 * fires STARTUP and that Chart and Option Trader open on the selected contract.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import com.ib.chart.ChartWindow;

import ji18n.Language;
import trader.option.gui.OptionTab;
import trader.tab.TabbedFrame;
import twslaunch.ji18n.Translations;
import tradingserver.TradingServer;
import twslaunch.jclient.login.LoginInfo;
import twslaunch.jclient.login.LaunchArgs;

public class MainWindowToolsTest {

    public static void await(BooleanSupplier condition) throws Exception {
        // Conditions get a 15-second deadline in all.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // The empty invokeAndWait lets the events already queued on the event thread run
            // before the condition is checked again.
            SwingUtilities.invokeAndWait(() -> { });
        }
        // The condition is checked one last time, so one that becomes true right at the deadline
        // still passes, and a timeout shows up as an assertion failure.
        assertTrue(condition.getAsBoolean());
    }

    /** The first component of the type in the container, depth first; null when it holds none. */
    public static <T> T find(java.awt.Container container, Class<T> type) {
        for (java.awt.Component c : container.getComponents()) {
            // A matching component is returned before its children are searched; a container that
            // does not match is searched recursively.
            T found = type.isInstance(c) ? type.cast(c) : c instanceof java.awt.Container ? find((java.awt.Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** As {@link #await}, the condition read on the event thread, where the windows change their rows. */
    public static void awaitOnEventThread(BooleanSupplier condition) throws Exception {
        // A one-element array carries the result out of the event-thread lambda.
        boolean[] met = new boolean[1];
        await(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return met[0];
        });
    }

    /** Starts the stand-in risk servers on a free port and points the program's risk adapter at them; returns the port. */
    public static int startRiskServer() throws Exception {
        int port;
        // Port 0 asks the system for a free port; the socket is closed again so the risk server
        // can bind that port.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        riskserver.RiskServer.main(new String[] { String.valueOf(port), "stubs/riskserver" });
        // The adapter is pointed at the local port only after the risk server has been started.
        System.setProperty(app.IaAdapter.SERVER_PROPERTY, "http://localhost:" + port);
        return port;
    }

    /** Starts the stand-in trading server and logs demo in with the settings in the folder, as LoginFrame does; the caller stops the server. */
    public static TradingServer login(File settings) throws Exception {
        return login(settings, new File("stubs/tradingserver"));
    }

    /** The same, with the stand-in on the data of the folder. */
    public static TradingServer login(File settings, File data) throws Exception {
        TradingServer server = new TradingServer(data);
        // The port is read back from the server after start(0), so callers connect to whatever
        // port the server reports.
        server.start(0);
        try {
            LoginInfo info = new LoginInfo(settings, "localhost", server.getPort(), "demo", "demo123");
            // The login runs within this call, so the client is logged in by the time the server
            // is returned.
            new ThreadLoader(new String[] {settings.getPath()}, new LaunchArgs(settings.getPath(), Map.of()), info, true).run();
            return server;
        } catch (Exception | Error e) {
            server.stop();
            throw e;
        }
    }

    /** Clicks the New Window item of the key. */
    public static void click(MainWindow main, String key) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The test uses the second menu of the bar as the New Window menu.
            JMenu menu = main.getJMenuBar().getMenu(1);
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                // Swing returns null for separators; each item whose text equals the translated
                // key is clicked.
                if (item != null && item.getText().equals(Language.get(key))) {
                    item.doClick();
                }
            }
        });
    }

    @Test
    void newWindowMenuOpensAChartAndAnOptionTraderOfThePosition() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = login(new File("settings"));
        try {
            assertTrue(AppEvents.STARTUP.hasFired());
            ClientSession session = ClientSession.getInstance();
            MainWindow main = ClientSession.getMainWindow();
            // The main window must select the contract with conid 265598 before the new windows
            // can open on it.
            await(() -> main.selectedContract().getConid() == 265598);
            List<TraderFrame> windows = session.getContentManager().getOpenWindows();
            int before = windows.size();

            click(main, "Chart");
            assertEquals(before + 1, windows.size());
            ChartWindow chart = (ChartWindow) windows.get(before);
            await(() -> chart.chartMgr().isReady());
            assertEquals(265598, chart.subcharts().get(0).getSettings().dataSource().getConid());

            click(main, "Option_Trader");
            assertEquals(before + 2, windows.size());
            // The Option Trader window is a TabbedFrame, and its active page is expected to be an
            // OptionTab.
            OptionTab tab = (OptionTab) ((TabbedFrame) windows.get(before + 1)).activePage();
            await(() -> tab.getChainPanel().getChainData().getUnderlyings().size() == 1);
            assertEquals("AAPL", tab.getChainPanel().getChainData().getUnderlyings().get(0).getSymbol());
            // Only the windows that were opened after before are disposed; windows that were
            // already open stay.
            SwingUtilities.invokeAndWait(() -> windows.subList(before, windows.size()).forEach(java.awt.Window::dispose));
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
