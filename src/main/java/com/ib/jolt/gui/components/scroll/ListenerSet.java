/*
 * Broadcasts scroll-bar events by being both an insertion-ordered set of listeners and a listener
 * itself: each callback loops over the members and passes the same arguments on, so a listener
 * added twice is held once and still gets one call per event.
 */
package com.ib.jolt.gui.components.scroll;

import java.util.LinkedHashSet;

class ListenerSet extends LinkedHashSet<FlexibleScrollBar.Listener> implements FlexibleScrollBar.Listener {

	private ListenerSet() {}

	/** @see com.ib.jolt.gui.components.scroll.FlexibleScrollBar.Listener#onValueChanged(boolean) */
	@Override
	public void onValueChanged(boolean isAdjusting) {
		// Members are called in the order they were added; one that throws stops delivery to those
		// after it.
		for (FlexibleScrollBar.Listener l : this) {
			l.onValueChanged(isAdjusting);
		}
	}

	/** @see com.ib.jolt.gui.components.scroll.FlexibleScrollBar.Listener#onSliderResized(com.ib.jolt.gui.components.scroll.FlexibleScrollBar.Thumb, com.ib.jolt.gui.components.scroll.FlexibleScrollBar.Resize) */
	@Override
	public void onSliderResized(FlexibleScrollBar.Thumb thumb, FlexibleScrollBar.Resize resize) {
		for (FlexibleScrollBar.Listener l : this) {
			l.onSliderResized(thumb, resize);
		}
	}

	/** @see com.ib.jolt.gui.components.scroll.FlexibleScrollBar.Listener#onSliderMoved() */
	@Override
	public void onSliderMoved() {
		for (FlexibleScrollBar.Listener l : this) {
			l.onSliderMoved();
		}
	}

}
