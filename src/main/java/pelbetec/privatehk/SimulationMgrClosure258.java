/*
 * Prefixes the parameter line with 35=A and feeds it to the session's processMessage, then shows
 * the processed text.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Sends the logon on reconnect with the farms' primary endpoints (its tag=value fields are the parameter line).
 */
class SimulationMgrClosure258 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure258(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // The body matches the other logon actions, so this action differs from them only in the
        // name it is built with.
        String message = "35=A|" + argument();
        session.processMessage(message);
        output().show("Sent: " + message);
    }
}
