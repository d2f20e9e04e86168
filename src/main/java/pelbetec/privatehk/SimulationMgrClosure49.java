/*
 * Hotkey action that passes its argument as a symbol to SimulationManager.simulateBidAskFor,
 * together with this action's output for messages.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure49 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure49(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	/**
	 *  Arguments:
	 *  - symbol
	 */
	@Override
	public void perform(ClientSession session, Component validCE) {
		// The whole argument is passed on untrimmed as the symbol.
		String instrument = argument();
		SimulationManager.simulateBidAskFor(instrument, output());
	}
}
