/*
 * Two constants that give domain and range axes of an XYPlot one common set of calls. Each
 * constant overrides the abstract methods to forward to the plot's domain or range accessors, so
 * code written once can scroll, locate or set crosshairs on either kind by taking an AxisType. The
 * one-argument overloads use index 0, and getScrollableRange reads the matching bounds from an
 * XYScrollable.
 */
package com.ib.chart.plot.scroll;

import com.ib.jolt.util.DontObfuscate;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;

/** The two kinds of axis of an {@link XYPlot}, with the plot accessors of each. */
@DontObfuscate
public enum AxisType {
	/**
	 * Forwards to the domain axes, the domain crosshair and the scrollable domain bounds.
	 */
	DOMAIN {
		@Override public ValueAxis getAxis(XYPlot plot, int index) { return plot.getDomainAxis(index); }
		@Override public int getAxisCount(XYPlot plot) { return plot.getDomainAxisCount(); }
		@Override public RectangleEdge getAxisLocation(XYPlot plot, int index) { return plot.getDomainAxisEdge(index); }
		@Override public double getCrosshairValue(XYPlot plot) { return plot.getDomainCrosshairValue(); }
		@Override public void setCrosshairValue(XYPlot plot, double value, boolean notify) { plot.setDomainCrosshairValue(value, notify); }
		@Override public Range getScrollableRange(XYScrollable scrollable) { return scrollable.getScrollableDomainBounds(); }
	},
	/**
	 * Forwards to the range axes, the range crosshair and the scrollable range bounds.
	 */
	RANGE {
		@Override public ValueAxis getAxis(XYPlot plot, int index) { return plot.getRangeAxis(index); }
		@Override public int getAxisCount(XYPlot plot) { return plot.getRangeAxisCount(); }
		@Override public RectangleEdge getAxisLocation(XYPlot plot, int index) { return plot.getRangeAxisEdge(index); }
		@Override public double getCrosshairValue(XYPlot plot) { return plot.getRangeCrosshairValue(); }
		@Override public void setCrosshairValue(XYPlot plot, double value, boolean notify) { plot.setRangeCrosshairValue(value, notify); }
		@Override public Range getScrollableRange(XYScrollable scrollable) { return scrollable.getScrollableRangeBounds(); }
	};

	public abstract ValueAxis getAxis(XYPlot plot, int index);

	public abstract int getAxisCount(XYPlot plot);

	public abstract RectangleEdge getAxisLocation(XYPlot plot, int index);

	public abstract double getCrosshairValue(XYPlot plot);

	public abstract void setCrosshairValue(XYPlot plot, double value, boolean notify);

	public abstract Range getScrollableRange(XYScrollable scrollable);

	/**
	 * Index 0 is the plot's primary axis of this kind.
	 */
	public ValueAxis getAxis(XYPlot plot) {
		return getAxis(plot, 0);
	}

	public RectangleEdge getAxisLocation(XYPlot plot) {
		return getAxisLocation(plot, 0);
	}
}
