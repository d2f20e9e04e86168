/*
 * Delegates to SimulationManager.updateMiscUrlsFor with this action's manager, its output and the
 * raw parameter text. Parsing and reporting happen there.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Sends new misc URLs (the parameter line) as the server would.
 */
class SimulationMgrClosure253 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure253(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        SimulationManager.updateMiscUrlsFor(manager, output(), argument());
    }
}
