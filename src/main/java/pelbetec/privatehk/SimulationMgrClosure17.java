/*
 * Sends a FixTagMessage on the current connection's session id. When inactive the body is the
 * argument as given. When active it is "8092=" followed by the argument, or, if the argument is
 * empty, the default account entry's value.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.AccountDefaultEntry;
import jfix.FixTagMessage;

import jutils.AppUtils;

class SimulationMgrClosure17 extends PrivateHotkeyAction {
	SimulationMgrClosure17(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		final boolean useTargetProgBtn = PrivateHotkeyAction.isActive();
		String text = this.getArgument();
		String message = text;
		if (useTargetProgBtn) {
			if (AppUtils.isEmpty(text)) {
				// The default value stays empty when accounts are suppressed or there is no
				// default entry.
				final AccountDefaultEntry entry = this.currentSession().accounts().defaultEntry();
				String email = "";
				if (!this.currentSession().accounts().isSuppressed()) {
					if (entry != null) {
						email = entry.value();
					}
				}
				text = email;
			}
			// For example, isActive with "abc" sends "8092=abc", and isActive with an empty
			// argument and no default entry sends "8092=".
			message = "8092=" + text;
		}
		this.currentSession().send(new FixTagMessage(this.currentSession().connection().sessionId(), message));
	}
}
