/*
 * Turns a button press into a ZOOM or UNZOOM command for the wrapped listener, alternating each
 * time. The flag flips before the change listeners run, so reading currentZoom in them already
 * gives the command for the next press, which suits a button label.
 */
package app.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import calvarel.ia.GuiToolsIf;

import jclient.page.PageAction;

/**
 * A zoom button's action: each press sends the listener ZOOM or UNZOOM in turn, and the button
 * shows the command that the next press sends.
 */
final class ZoomAction implements PageAction, ActionListener {
	private final ActionListener listener;
	private final EventListenerList changeListeners = new EventListenerList();
	private boolean zoomed;

	ZoomAction(ActionListener listener) {
		this.listener = listener;
	}

	String currentZoom() {
		return zoomed ? GuiToolsIf.UNZOOM_COMMAND : GuiToolsIf.ZOOM_COMMAND;
	}

	void addChangeListener(ChangeListener l) {
		changeListeners.add(ChangeListener.class, l);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The command is read before the flip. The first press sends ZOOM and sets zoomed, and
		// currentZoom then returns UNZOOM.
		String command = currentZoom();
		zoomed = !zoomed;
		// The forwarded event keeps the original source and id, but carries the zoom command in
		// place of the button's own command.
		listener.actionPerformed(new ActionEvent(e.getSource(), e.getID(), command));
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener l : changeListeners.getListeners(ChangeListener.class)) {
			l.stateChanged(event);
		}
	}
}
