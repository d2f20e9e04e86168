/*
 * Logs out by sending a FIX logout message through the session, then posting a closing event to
 * the main frame so that its own close handling runs as if the user had closed it. Without a main
 * frame, only the message is sent.
 */
package jclient.login;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import jclient.ClientSession;
import jconnection.Logon;
import jfix.FixMessage;
import jfix.FixTags;

/** Ends the login: tells the server, then closes the main window, which ends the session. */
public final class LoginManager {
    private LoginManager() {
    }

    public static void logout() {
        ClientSession session = ClientSession.getInstance();
        session.sendFix(new FixMessage().put(FixTags.MSG_TYPE, Logon.LOGOUT));
        JFrame frame = ClientSession.getMainFrame();
        if (frame != null) {
            // dispatchEvent delivers WINDOW_CLOSING to the frame's listeners, which a plain
            // dispose would not notify.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
    }
}
