/*
 * Prefixes the parameter text with "35=A|", passes it to session.processMessage, and then echoes
 * the full message.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Sends an unsolicited logon that carries market data permissions (its tag=value fields are the parameter line).
 */
class SimulationMgrClosure255 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure255(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // The text is used as typed. Empty text yields only the prefix.
        String message = "35=A|" + argument();
        session.processMessage(message);
        output().show("Sent: " + message);
    }
}
