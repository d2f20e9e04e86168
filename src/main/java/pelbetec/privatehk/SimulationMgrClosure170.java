/*
 * Hands the session passed to execute to SimulationManager.sendEodBulletinFor; the argument and
 * the component are ignored.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure170 extends PrivateHotkeyAction {
	SimulationMgrClosure170(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		SimulationManager.sendEodBulletinFor(clientSession);
	}
}
