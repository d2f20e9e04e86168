/*
 * Keeps one on/off flag shared by every instance. Each hotkey use flips it, whatever session or
 * component is passed, and isActive reads it.
 */
package hmdscore.xml;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeyAction;

/** The QA hotkey that delays the next historical-data result; each use turns it on or off. */
public class DelayQueryResultAction extends PrivateHotkeyAction {
    /**
     * Volatile, so a flip made on one thread is seen by readers on other threads.
     */
    private static volatile boolean s_active;

    public DelayQueryResultAction() {
        super("Delay Query Result");
    }

    public static boolean isActive() {
        return s_active;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        s_active = !s_active;
    }
}
