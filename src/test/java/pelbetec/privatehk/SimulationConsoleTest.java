package pelbetec.privatehk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.ThreadLoader;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class SimulationConsoleTest {
    static TradingServer server;

    @BeforeAll
    static void startServer() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        System.setProperty("qa.mode", "true");
        System.setProperty("simulation.startupActions", "Playback line");
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        long end = System.currentTimeMillis() + 15000;
        while (ClientSession.getInstance().getMarketData(265598) == MarketData.EMPTY && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** The console, opened with its private hotkey Ctrl+Alt+Shift+S. */
    static SimulationPanel openConsole() throws Exception {
        PrivateHotkeys hotkeys = PrivateHotkeys.install(ClientSession.getInstance());
        assertNotNull(hotkeys);
        int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        SwingUtilities.invokeAndWait(() -> assertTrue(hotkeys.dispatchKeyEvent(
                new KeyEvent(ClientSession.getMainFrame(), KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_S, 'S'))));
        SimulationFrame frame = SimulationManager.getFrame(hotkeys.getSimulationManager());
        assertTrue(frame.isShowing());
        return frame.panel();
    }

    static void run(SimulationPanel panel, String action, String parameters) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            panel.select(action);
            panel.setParameters(parameters);
            panel.runSelected();
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @AfterAll
    static void stopServer() throws Exception {
        if (server != null) {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            ClientSession.getInstance().setAccountId(null);
            server.stop();
            System.clearProperty("qa.mode");
            System.clearProperty("simulation.startupActions");
        }
    }

    @Test
    void privateHotkeyOpensTheConsoleWhoseActionSubscribesTheTypedConid() throws Exception {
        ClientSession session = ClientSession.getInstance();
        SimulationPanel panel = openConsole();
        run(panel, "Derivative Cache tester", "265598");
        assertTrue(panel.getOutputText().contains("Subscribed AAPL (conid 265598)"), panel.getOutputText());

        MarketData aapl = session.getMarketData(265598);
        long end = System.currentTimeMillis() + 15000;
        while (Double.isNaN(aapl.ratingCell().getBid()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(Double.isNaN(aapl.ratingCell().getBid()));
    }

    @Test
    void playbackFeedsTheFilesLinesWithTheirValuesAsServerMessagesAndPlaysTheLastAgain(@TempDir Path dir) throws Exception {
        MarketData ibm = ClientSession.getInstance().findContract("IBM");
        Path file = dir.resolve("quote.txt");
        Files.write(file, List.of("# IBM's quote", "35=W|6008=${conid}|132=${bid}|133=191.5", ""));
        SimulationPanel panel = openConsole();
        run(panel, "Playback parameterized file (use fname=[file_name];param=value;...)", "fname=" + file + ";conid=" + ibm.getConid() + ";bid=188.25");
        assertTrue(panel.getOutputText().contains("Played back 1 messages"), panel.getOutputText());
        assertEquals(188.25, ibm.record().getBid(), 1e-9);

        ClientSession.getInstance().processMessage("35=W\u00016008=" + ibm.getConid() + "\u0001132=1\u0001133=2");
        assertEquals(1, ibm.record().getBid(), 1e-9);
        run(panel, "Playback line", "");
        assertEquals(188.25, ibm.record().getBid(), 1e-9);
    }

    static boolean diagnosticsShowing() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof java.awt.Frame && "Diagnostics".equals(((java.awt.Frame) window).getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    void theDiagnosticsHotkeyOpensTheToolOnlyFromAccessLevelTwo() throws Exception {
        int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        for (int level = 1; level <= 2; level++) {
            PrivateHotkeys hotkeys = new PrivateHotkeys(level);
            SwingUtilities.invokeAndWait(() -> assertTrue(hotkeys.dispatchKeyEvent(
                    new KeyEvent(ClientSession.getMainFrame(), KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_D, 'D'))));
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(level == 2, diagnosticsShowing());
        }
    }

    @Test
    void toggleMarketDataAsksForNoQuotesWhenOffAndForEveryContractsQuoteWhenOnAgain() throws Exception {
        SimulationPanel panel = openConsole();
        PrivateHotkeys hotkeys = PrivateHotkeys.install(ClientSession.getInstance());
        MarketData msft = ClientSession.getInstance().findContract("MSFT");
        int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        for (String expected : new String[] {"Market data requests are off", "Market data requested for"}) {
            SwingUtilities.invokeAndWait(() -> assertTrue(hotkeys.dispatchKeyEvent(
                    new KeyEvent(ClientSession.getMainFrame(), KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_Y, 'Y'))));
            long end = System.currentTimeMillis() + 5000;
            while (!panel.getOutputText().contains(expected) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(panel.getOutputText().contains(expected), panel.getOutputText());
        }
        long end = System.currentTimeMillis() + 15000;
        while (Double.isNaN(msft.ratingCell().getBid()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(Double.isNaN(msft.ratingCell().getBid()));
    }

    @Test
    void theActionsNamedToRunAtStartupRanOnceTheProgramHadStarted() {
        assertTrue(PrivateHotkeyAction.sharedOutput().getText().contains("No scenario was played yet"),
                PrivateHotkeyAction.sharedOutput().getText());
    }

    @Test
    void requestNavPostsTheAccountsPortfoliosAndPrintsTheNavThatTheRiskServiceComputes() throws Exception {
        int port;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        riskserver.RiskServer.main(new String[] {String.valueOf(port), "stubs/riskserver"});
        System.setProperty(app.IaAdapter.SERVER_PROPERTY, "http://localhost:" + port);
        try {
            SimulationPanel panel = openConsole();
            run(panel, "request NAV (optional param: date in YYYYMMDD format)", "20240105");
            jclient.MainWindowToolsTest.await(() -> panel.getOutputText().contains("NAV: "));
            // AAPL 100 x 190.50 less IBM 50 x 140.20; MSFT 25 x 411.25 (stubs/riskserver/contracts.txt)
            assertTrue(panel.getOutputText().contains("NAV: [DU100001:12040.0 USD, DU100002:10281.25 USD]"), panel.getOutputText());
        } finally {
            System.clearProperty(app.IaAdapter.SERVER_PROPERTY);
        }
    }
}
