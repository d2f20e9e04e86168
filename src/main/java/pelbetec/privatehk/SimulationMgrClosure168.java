/*
 * Sends the hotkey argument as an HTMLMSG bulletin through SimulationManager.sendBulletinFor, with
 * no sequence number attached.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixNewsType;

class SimulationMgrClosure168 extends PrivateHotkeyAction {
	SimulationMgrClosure168(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		SimulationManager.sendBulletinFor(clientSession, this.getArgument(), FixNewsType.HTMLMSG);
	}
}
