/*
 * Sends a simulated pair order by calling the static SimulationManager.sendPairOrder, ignoring the
 * session, the component, the flags and any hotkey parameter.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure71 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure71(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute(ClientSession session, Component component) throws HotkeyException {
        SimulationManager.sendPairOrder();
    }
}
