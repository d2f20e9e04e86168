/*
 * Passes a newly built Exception with the message "Simulation Error" to AppUtils.reportError under
 * the same title; nothing is read from the session or the component.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure175 extends PrivateHotkeyAction {
	SimulationMgrClosure175(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		AppUtils.reportError("Simulation Error", new Exception("Simulation Error"));
	}
}
