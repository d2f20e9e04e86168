/*
 * Logs the text returned by CttStatus.describe at info level, without reading the session, the
 * component or the argument.
 */
package pelbetec.privatehk;

import feature.ctt.CttStatus;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure171 extends PrivateHotkeyAction {
	SimulationMgrClosure171(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		this.log().info(CttStatus.describe());
	}
}
