/*
 * Lets a subclass listen to both JFreeChart's chart mouse events and Swing's mouse events as one
 * object, overriding only the callbacks it needs.
 */
package com.ib.chart.common;

import com.ib.jolt.util.DontObfuscate;

import java.awt.event.MouseAdapter;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;

/** Listens to both the chart's mouse events and the panel's plain ones, doing nothing by default. */
@DontObfuscate
public abstract class ChartMouseAdapter extends MouseAdapter implements ChartMouseListener {

	@Override
	public void chartMouseClicked(ChartMouseEvent event) {
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
	}
}
