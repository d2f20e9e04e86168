/*
 * Reacts to changes of the owner's "locked" scroll bar property by recoloring the bar's center
 * with the owner's locked or unlocked color. When locked, it pushes the scroll bar state back
 * through the range connector; when unlocked, it returns the axis to auto range.
 */
package com.ib.chart.plot.scroll;

import com.ib.jolt.gui.components.scroll.FlexibleScrollBar.ColoredPart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;

class LockStateListener implements PropertyChangeListener {
	final SingleXYPlotScrollSupport owner;

	LockStateListener(SingleXYPlotScrollSupport owner) {
		this.owner = owner;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	    owner.flexibleScrollBar.setColor(ColoredPart.CENTER, owner.getScrollBarColor(owner.lockableScrollBar.isLocked()));
	    if (owner.lockableScrollBar.isLocked()) {
	        owner.rangeConnector.stateChanged(new ChangeEvent(owner.lockableScrollBar));
	    } else {
	        owner.valueAxis.setAutoRange(true);
	    }
	}
}
