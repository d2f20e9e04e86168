/*
 * Passes the session, a null second argument and a new SimulationTask61 bound to this action to
 * SimulationManager.run, and prints nothing itself.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure61 extends PrivateHotkeyAction {
	SimulationMgrClosure61(SimulationManager manager, String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		// All work is done by SimulationTask61, which receives this action.
		SimulationManager.run(session, null, new SimulationTask61(this));
	}
}
