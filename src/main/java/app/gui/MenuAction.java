/*
 * Pairs a listener with the owner and application mode that a page action carries, and forwards
 * each button press to that listener.
 */
package app.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclient.ApplicationMode;
import jclient.page.PageAction;

/** A press of a risk tool's action menu button, handed to the tool's listener. */
final class MenuAction implements PageAction, ActionListener {
	final ViewUtils owner;
	final ApplicationMode mode;
	final ActionListener listener;

	MenuAction(ViewUtils owner, ApplicationMode mode, ActionListener listener) {
		this.owner = owner;
		this.mode = mode;
		this.listener = listener;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event is passed through as it is; nothing runs before or after the listener.
		listener.actionPerformed(e);
	}
}
