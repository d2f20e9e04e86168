/*
 * Sets the current session's splash-image URL to the hotkey argument, and any exception becomes a
 * warning that carries its message instead of propagating.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure164 extends PrivateHotkeyAction {
	SimulationMgrClosure164(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		try {
			this.currentSession().splashImages().setUrl(this.getArgument());
		} catch (Exception ex) {
			AppUtils.warn("Set URL for splash images:" + ex.getMessage());
		}
	}
}
