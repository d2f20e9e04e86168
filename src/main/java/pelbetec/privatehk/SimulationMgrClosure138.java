/*
 * Hotkey action that hands a RowInfoCallback to SimulationManager.fillFromRowFor, together with
 * this action's manager and output; everything reported about the selected row happens inside that
 * callback.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure138 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure138(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        // Runs RowInfoCallback on the selected row; the boolean result of fillFromRowFor is not
        // used here.
        SimulationManager.fillFromRowFor(this.manager, this.output(), new RowInfoCallback(this));
    }
}
