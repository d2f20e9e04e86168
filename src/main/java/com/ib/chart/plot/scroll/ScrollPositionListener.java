/*
 * Listens to a flexible scroll bar on behalf of its owner. A finished value change makes the owner
 * update the bar, and any slider move or resize locks it.
 */
package com.ib.chart.plot.scroll;

import com.ib.jolt.gui.components.scroll.FlexibleScrollBar;
import com.ib.jolt.gui.components.scroll.FlexibleScrollBar.Resize;
import com.ib.jolt.gui.components.scroll.FlexibleScrollBar.Thumb;

/** Locks the scroll bar when the user moves or resizes its slider, so the axis keeps the chosen range. */
class ScrollPositionListener implements FlexibleScrollBar.Listener {

	private final SingleXYPlotScrollSupport owner;

	ScrollPositionListener(SingleXYPlotScrollSupport owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChanged(boolean isAdjusting) {
		// The update waits until the drag ends, so updateScrollbar runs once per gesture and not
		// on every intermediate value.
		if (!isAdjusting) {
			owner.updateScrollbar();
		}
	}

	@Override
	public void onSliderResized(Thumb thumb, Resize resize) {
		owner.setLocked(true);
	}

	@Override
	public void onSliderMoved() {
		owner.setLocked(true);
	}
}
