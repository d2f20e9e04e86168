/*
 * Starts a local trading server on a free port and shows the login dialog on a background thread.
 * The test types passwords and clicks through the dialog's own components on the event thread. A
 * wrong password must bring up a message containing "Invalid" and leave the dialog open with its
 * result pending. The right password must then complete the result with true and dispose the
 * dialog. The dialog lookup helpers are also used by other tests to answer message and input
 * panes.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import ji18n.Language;
import jclient.login.LoginDialog;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class LoginDialogTest {

    /**
     * Depth-first search for the first component of the given type. When text is given, the
     * component is cast to JButton to compare its label, so text may only be used with JButton.
     * The method returns null when nothing matches.
     */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) {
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

    /**
     * Polls every showing window every 20 ms, for up to 15 seconds, for an option pane and returns
     * the first one found. Hidden windows are skipped, so a pane that has already closed is not
     * returned. When none appears, the method throws AssertionError.
     */
    static JOptionPane awaitMessage() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class, null) : null;
                if (pane != null) {
                    return pane;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message shown");
    }

    /**
     * Sets the password and clicks Login on the event thread. The button's label comes from
     * Language, so translations must be loaded first. The click may show its message only after
     * invokeAndWait returns, which is why callers wait for it separately.
     */
    void attempt(LoginDialog dialog, String password) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JPasswordField.class, null).setText(password);
            find(dialog, JButton.class, Language.get("Login")).doClick();
        });
    }

    @Test
    void wrongPasswordIsRefusedWithAMessageAndTheDialogStaysForTheRightOne() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        // Port 0 lets the server pick a port, which getPort then reports to the login info.
        server.start(0);
        try {
            LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", null);
            ThreadLoader loader = new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, false);
            LoginDialog dialog = new LoginDialog("demo", loader::login);
            // showAndWait blocks until the dialog closes, so it runs off the test thread. Its
            // InterruptedException is wrapped because a supplier cannot throw a checked exception.
            CompletableFuture<Boolean> loggedIn = CompletableFuture.supplyAsync(() -> {
                try {
                    return dialog.showAndWait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            });
            // Typing must wait until the dialog is showing; otherwise the fields may not be there
            // yet.
            while (!dialog.isShowing()) {
                Thread.sleep(20);
            }
            attempt(dialog, "wrong");
            JOptionPane message = awaitMessage();
            assertTrue(String.valueOf(message.getMessage()).contains("Invalid"), String.valueOf(message.getMessage()));
            // Answers the message with OK, which closes it.
            SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
            assertTrue(dialog.isShowing());
            // After the refusal the dialog is still up, and showAndWait has not returned.
            assertFalse(loggedIn.isDone());

            attempt(dialog, "demo123");
            // The right password completes the result with true within 15 seconds. The dialog is
            // then disposed, no longer displayable, and still reports the user name.
            assertTrue(loggedIn.get(15, TimeUnit.SECONDS));
            assertFalse(dialog.isDisplayable());
            assertEquals("demo", dialog.getUserName());
        } finally {
            server.stop();
        }
    }
}
