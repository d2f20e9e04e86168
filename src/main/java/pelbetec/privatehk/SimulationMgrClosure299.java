/*
 * Builds a FIX message with message type U and the parameter line after 58=, sends it through the
 * session and echoes the note.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixMessage;

/**
 * Sends a note (the parameter line) to the server.
 */
class SimulationMgrClosure299 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure299(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // The argument is inserted as it is, so a pipe inside it begins another field.
        session.sendFix(new FixMessage("35=U|58=" + argument()));
        output().show("Note sent: " + argument());
    }
}
