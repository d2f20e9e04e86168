/*
 * Sends the hotkey argument as a numbered BBSMSG bulletin through
 * SimulationManager.sendBulletinWithNumberFor.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixNewsType;

class SimulationMgrClosure166 extends PrivateHotkeyAction {
	/**
	 * Counts the executions of this instance, and the pre-increment makes the first bulletin
	 * number 1 and the next 2.
	 */
	private int m_id;

	SimulationMgrClosure166(final SimulationManager simulationManager, final String text) {
		super(text);
		this.m_id = 0;
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		SimulationManager.sendBulletinWithNumberFor(clientSession, this.getArgument(), FixNewsType.BBSMSG, ++this.m_id);
	}
}
