/*
 * Checks that the price PDF tool can only be built once a session is logged in. It then logs in
 * against a local trading server and opens the tool through the main window's command of the same
 * title. Finally it confirms that a visible frame of that type appeared and that the environment's
 * PDF controller is a PricePdfControl.
 */
package nia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;
import java.util.Optional;

import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.MainWindowToolsTest;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import pelbetec.HotkeyException;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class PricePdfWindowTest {

    @Test
    void theToolOpensFromTheMainWindowOnlyForALoggedInUser() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        // Construction is expected to fail with HotkeyException only while the FIX session is
        // disabled.
        if (!ClientSession.getInstance().getFixSession().isEnabled()) {
            assertThrows(HotkeyException.class, PricePdfWindow::new);
        }
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            MainWindow main = ClientSession.getMainWindow();
            MainWindowToolsTest.click(main, PricePdfWindow.WINDOW_TITLE);
            Optional<Frame> tool = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof PricePdfWindow && f.isVisible()).findFirst();
            assertTrue(tool.isPresent());
            assertEquals(PricePdfWindow.WINDOW_TITLE, tool.get().getTitle());
            assertTrue(com.ib.jolt.util.JoltEnvironment.getInstance().getPdfController() instanceof nia.pdf.PricePdfControl);
            SwingUtilities.invokeAndWait(tool.get()::dispose);
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
