/*
 * Toggles one static flag, shared across instances, on each perform call, ignoring the session and
 * component. isActive exposes the current state.
 */
package hmdscore.xml;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeyAction;

/** The QA hotkey that splits the next historical-data response in parts; each use turns it on or off. */
public class SplitResponseAction extends PrivateHotkeyAction {
    /**
     * Volatile, because the flag is flipped and read without locking.
     */
    private static volatile boolean s_active;

    public SplitResponseAction() {
        super("Split Response");
    }

    public static boolean isActive() {
        return s_active;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        s_active = !s_active;
    }
}
