package pelbetec.privatehk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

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
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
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
        }
    }

    @Test
    void privateHotkeyOpensTheConsoleWhoseActionSubscribesTheTypedConid() throws Exception {
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        ClientSession session = ClientSession.getInstance();
        long end = System.currentTimeMillis() + 15000;
        while (session.getMarketData(265598) == MarketData.EMPTY && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        PrivateHotkeys hotkeys = PrivateHotkeys.install(session);
        assertNotNull(hotkeys);

        int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        SwingUtilities.invokeAndWait(() -> assertTrue(hotkeys.dispatchKeyEvent(
                new KeyEvent(ClientSession.getMainFrame(), KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_S, 'S'))));
        SimulationFrame frame = SimulationManager.getFrame(hotkeys.getSimulationManager());
        assertTrue(frame.isShowing());

        SimulationPanel panel = frame.panel();
        SwingUtilities.invokeAndWait(() -> {
            panel.select("Derivative Cache tester");
            panel.setParameters("265598");
            panel.runSelected();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(panel.getOutputText().contains("Subscribed AAPL (conid 265598)"), panel.getOutputText());

        MarketData aapl = session.getMarketData(265598);
        end = System.currentTimeMillis() + 15000;
        while (Double.isNaN(aapl.ratingCell().getBid()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(Double.isNaN(aapl.ratingCell().getBid()));
    }
}
