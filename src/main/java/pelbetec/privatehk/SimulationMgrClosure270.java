/*
 * Turns on the diagnostics-visible preference of the singleton session, ignoring both arguments.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure270 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure270(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        // The flag is always set to true, so this action cannot hide diagnostics.
        ClientSession.getInstance().getPreferences().setDiagnosticsVisible(true);
    }
}
