/*
 * Builds a 35=A message from the parameter line, passes it to the session's processMessage and
 * echoes what was sent.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Sends an unsolicited logon that carries prop accounts (its tag=value fields are the parameter line).
 */
class SimulationMgrClosure257 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure257(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // Nothing is validated, so an empty parameter line still produces and processes a bare
        // 35=A| message.
        String message = "35=A|" + argument();
        session.processMessage(message);
        output().show("Sent: " + message);
    }
}
