package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationManagerAction61 extends PrivateHotkeyAction {
	SimulationManagerAction61(String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		// All work is done by SimulationTask61, which receives this action.
		SimulationManager.run(session, null, new SimulationTask61(this));
	}
}
