/*
 * The flag is static, so every instance shares one value. It starts false, so the first run turns
 * the trial on, and each run prints the new value.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Switches the IBIS trial on and off.
 */
class SimulationMgrClosure98 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure98(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    static boolean s_ibisTrial;

    @Override
    public void perform(ClientSession session, Component component) {
        s_ibisTrial = !s_ibisTrial;
        output().show("IBIS trial: " + s_ibisTrial);
    }
}
