/*
 * Delegates to SimulationManager.updateMiscUrlsFor with this action's manager, its output and the
 * raw parameter text. Parsing and reporting happen there.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Sends new help menu URLs (the parameter line) as the server would.
 */
class SimulationMgrClosure251 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure251(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        SimulationManager.updateMiscUrlsFor(manager, output(), argument());
    }
}
