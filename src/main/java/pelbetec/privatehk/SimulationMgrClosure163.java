/*
 * Calls simulate on MessageTypes.current; the session, the component and the hotkey argument are
 * not read.
 */
package pelbetec.privatehk;

import feature.messages.MessageTypes;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure163 extends PrivateHotkeyAction {
	SimulationMgrClosure163(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) throws HotkeyException {
		MessageTypes.current.simulate();
	}
}
