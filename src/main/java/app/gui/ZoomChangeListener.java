/*
 * Keeps a zoom popup button's shown value in step with its ZoomAction: each change event's source
 * is read as the action and its current zoom shown.
 */
package app.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jtoolbar.ToolbarPopupButton;

/**
 * A listener for zoom changes.
 *
 */
class ZoomChangeListener implements ChangeListener {

	final ToolbarPopupButton toolbar;
	final ViewUtils owner;

	ZoomChangeListener(ViewUtils owner, ToolbarPopupButton toolbar) {
		this.owner = owner;
		this.toolbar = toolbar;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// The cast assumes the event comes from a ZoomAction; any other source throws
		// ClassCastException.
		ZoomAction zoomAction = (ZoomAction) e.getSource();
		toolbar.showValue(zoomAction.currentZoom());
	}
}
