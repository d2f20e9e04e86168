/*
 * Sets the static s_firstFaOrderDone flag to false and reports the reset.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Clears the "first FA order" flag, so the next FA order asks again.
 */
class SimulationMgrClosure300 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure300(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    /**
     * This static flag is shared by all instances, and this class only ever clears it.
     */
    static boolean s_firstFaOrderDone;

    @Override
    public void perform(ClientSession session, Component component) {
        s_firstFaOrderDone = false;
        output().show("First FA order flag is reset");
    }
}
