/*
 * Passes the session, a null second argument and a new SimulationTask60 bound to this action to
 * SimulationManager.run, and prints nothing itself.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure60 extends PrivateHotkeyAction {
	SimulationMgrClosure60(SimulationManager manager, String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		// All work is done by SimulationTask60, which receives this action.
		SimulationManager.run(session, null, new SimulationTask60(this));
	}
}
