/*
 * Runs the parameter text as a command on the session's diagnostics console and shows whatever
 * string the console returns on the output line.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure100 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure100(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        output().show(session().diagnostics().console().execute(parameters()));
    }
}
