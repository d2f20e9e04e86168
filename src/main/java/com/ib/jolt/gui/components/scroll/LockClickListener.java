/*
 * Toggles the owner's lock on every mouse click by reading its current state and setting the
 * opposite, which fires the owner's change only when the state differs.
 */
package com.ib.jolt.gui.components.scroll;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LockClickListener extends MouseAdapter {

	final LockableFlexibleScrollBar owner;

	LockClickListener(LockableFlexibleScrollBar owner) {
		this.owner = owner;
	}

	/** @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent) */
	@Override
	public void mouseClicked(MouseEvent e) {
		owner.setLocked(!owner.isLocked());
	}

}
