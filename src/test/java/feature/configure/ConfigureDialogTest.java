/*
 * Drives the real client end to end against a stub trading server. It logs in, opens a quote
 * matrix window, opens its settings dialog from the table's custom menu, and checks that the order
 * presets page and the OATS page both save what the user applies. The server is started once for
 * the class and stopped after every window is disposed and the session's account id is cleared.
 * The recursive find helper locates widgets by type and, for buttons, by label, so the test
 * depends on the dialog's button texts and on its buttons sitting in the content pane's second
 * child.
 */
package feature.configure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvalio.OrderDefault;
import feature.configure.order.MkSizeCheckField;
import feature.configure.order.OrderDefaultPanel;
import jclient.ClientSession;
import jclient.ThreadLoader;
import trader.qx.QuoteMatrixContent;
import trader.qx.QuoteMatrixPanel;
import trader.qx.QuoteMatrixTable;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class ConfigureDialogTest {
    static TradingServer server;

    @BeforeAll
    static void startServer() throws Exception {
        // Without a display the class is skipped rather than failed, which also leaves server null
        // so stopServer does nothing.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        // Port 0 lets the server pick a free port, which the test reads back through getPort when
        // it logs in.
        server.start(0);
    }

    @AfterAll
    static void stopServer() throws Exception {
        if (server != null) {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            // The session is a process-wide singleton, so its account id is reset here rather than
            // left over from this login.
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }

    /**
     * Depth-first search that returns the first component of the given type, or null when nothing
     * matches. When text is non-null, only buttons whose label equals it match, so asking for a
     * non-button type together with a text never matches that component.
     */
    static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void theQuoteMatrixSettingsItemShowsTheOrderPresetsWhosePageSavesTheActiveFlagAndSizeAndTheOatsPageWhoseValuesAreReadBack(@TempDir Path settings) throws Exception {
        String dir = settings.toString();
        LoginInfo info = new LoginInfo(settings.toFile(), "localhost", server.getPort(), "demo", "demo123");
        // Runs the login loader synchronously on this thread, with the temp directory as the
        // settings folder, so the session and main window exist when it returns.
        new ThreadLoader(new String[] {dir}, new LaunchArgs(dir, Map.of()), info, true).run();
        ClientSession session = ClientSession.getInstance();
        OrderDefault presets = session.getPresetManager().getOrderDefaults().rootLink().getOrderDefault();
        // Starts the root preset inactive so that the Activate click below has a visible effect.
        presets.setActive(false);

        SwingUtilities.invokeAndWait(() -> {
            Window matrix = ClientSession.getMainWindow().openWindow("Quote Matrix", QuoteMatrixContent.class);
            // The matrix panel's active table offers the custom menu that holds Settings, and
            // clicking that item opens the configure dialog.
            find(((QuoteMatrixTable) find(matrix, QuoteMatrixPanel.class, null).activeTable()).customMenu(), JMenuItem.class, "Settings").doClick();
        });
        ConfigureDialog dialog = null;
        // The click returns no dialog, so the dialog is found by scanning all windows; the last
        // showing ConfigureDialog wins.
        for (Window window : Window.getWindows()) {
            if (window instanceof ConfigureDialog && window.isShowing()) {
                dialog = (ConfigureDialog) window;
            }
        }
        assertNotNull(dialog);
        ConfigureDialog shown = dialog;
        JTree tree = find(shown, JTree.class, null);
        // The dialog opened from the matrix starts its tree at the order presets page.
        assertEquals("Order presets", String.valueOf(tree.getPathForRow(0).getLastPathComponent()));
        OrderDefaultPanel page = find(shown, OrderDefaultPanel.class, null);
        assertNotNull(page);

        MkSizeCheckField size = find(page, MkSizeCheckField.class, null);
        SwingUtilities.invokeAndWait(() -> {
            find(page, AbstractButton.class, "Activate").doClick();
            size.setValue(250);
            // Apply lives in the dialog's button bar, which is the content pane's second child.
            find((Container) shown.getContentPane().getComponent(1), AbstractButton.class, "Apply").doClick();
        });
        assertTrue(presets.isActive());
        // The size set on the field comes back through sizeText, so 250 reads as "250".
        assertEquals("250", presets.sizeText());
        // Applying also writes settings.xml, so the new size can be found on disk as well as in
        // memory.
        assertTrue(Files.readString(settings.resolve("settings.xml")).contains("250"));

        // the OATS page: an MPID entered and applied is saved, and the next session reads it back
        SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(tree.getRowCount() - 1));
        // Selecting the last tree row shows the OATS page, whose only text area holds the MPIDs
        // one per line.
        javax.swing.JTextArea mpids = find(find(shown, feature.oats.config.OatsConfigPage.class, null), javax.swing.JTextArea.class, null);
        SwingUtilities.invokeAndWait(() -> {
            mpids.setText("ABCD\n");
            // OK both applies and closes the dialog; the trailing newline typed here does not
            // appear in the text read back below.
            find((Container) shown.getContentPane().getComponent(1), AbstractButton.class, "OK").doClick();
        });
        // Loads a fresh Settings from the same folder, so the assertion checks what was written to
        // disk rather than the live dialog.
        Object saved = belvalio.Settings.load(settings.toFile()).getOatsConfig().getPages().get(0);
        assertEquals("ABCD", find((Container) saved, javax.swing.JTextArea.class, null).getText());
    }
}
