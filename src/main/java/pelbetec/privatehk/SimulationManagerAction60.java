package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationManagerAction60 extends PrivateHotkeyAction {
	SimulationManagerAction60(String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		// All work is done by SimulationTask60, which receives this action.
		SimulationManager.run(session, null, new SimulationTask60(this));
	}
}
