/*
 * Scroll bar of one axis type of a plot, kept in step with the plot. It listens to axis changes,
 * is told of dataset swaps and finished draws, and the user's slider actions can lock it. NULL
 * stands in wherever a plot has no support for a type.
 */
package com.ib.chart.plot.scroll;

import com.ib.jolt.gui.components.scroll.FlexibleScrollBar.ColoredPart;
import com.ib.jolt.util.Destroyable;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.data.xy.XYDataset;

/** The scroll bar of one axis type of a plot, kept in step with the plot. */
public interface XYPlotScrollSupport extends AxisChangeListener, Destroyable {

	/** The support of a plot that can't be scrolled: an empty bar that does nothing. */
	XYPlotScrollSupport NULL = new XYPlotScrollSupport() {
		// Created once with no layout manager; every caller of NULL gets this same panel.
		private final JPanel empty = new JPanel(null);
		@Override public JComponent getScrollBar() { return empty; }
		@Override public boolean isLocked() { return false; }
		@Override public void setLocked(boolean locked) { }
		@Override public void setDataset(int index, XYDataset dataset) { }
		@Override public void setPlotArea(PlotRenderingInfo info) { }
		@Override public void setScrollBarColor(ColoredPart part, Color color) { }
		@Override public void axisChanged(AxisChangeEvent event) { }
		@Override public void destroy() { }
	};

	JComponent getScrollBar();

	/**
	 * ScrollPositionListener sets this to true when the user moves or resizes the slider.
	 */
	boolean isLocked();

	void setLocked(boolean locked);

	/** Told before the plot's dataset at the index is replaced. */
	void setDataset(int index, XYDataset dataset);

	/** Told after each draw with the plot's rendering info. */
	void setPlotArea(PlotRenderingInfo info);

	void setScrollBarColor(ColoredPart part, Color color);
}
