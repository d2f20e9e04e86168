/*
 * Calls LoginManager.logout when the hotkey runs, ignoring the session, the component and the
 * argument.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.login.LoginManager;

class SimulationMgrClosure172 extends PrivateHotkeyAction {
	SimulationMgrClosure172(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		LoginManager.logout();
	}
}
