/*
 * Base for the scroll support of one axis of an XY plot. It resolves the axis once from the plot
 * and axis type, and it listens to that axis from construction until destroy. It also gives no-op
 * defaults for locking, datasets and axis changes, which subclasses override. Callers must call
 * destroy when done, so the axis stops notifying it.
 */
package com.ib.chart.plot.scroll;

import com.ib.jolt.util.DontObfuscate;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;

/** What the scroll supports of a plot's axis share: the plot, the axis type and the bar's direction. */
@DontObfuscate
public abstract class BaseXYPlotScrollSupport implements XYPlotScrollSupport {

	private final XYPlot plot;
	private final AxisType axisType;
	private final ValueAxis axis;

	protected BaseXYPlotScrollSupport(XYPlot plot, AxisType axisType) {
		this.plot = plot;
		this.axisType = axisType;
		// The axis is null when getAxis finds none of this type; every later use of it checks for
		// that.
		axis = axisType.getAxis(plot);
		if (axis != null) {
			axis.addChangeListener(this);
		}
	}

	public XYPlot getPlot() {
		return plot;
	}

	public AxisType getAxisType() {
		return axisType;
	}

	/** The range axis of a vertical plot, and the domain axis of a horizontal one, run vertically. */
	public boolean isVertical() {
		// For example, the domain axis of a vertical plot gives false == true, which is false, so
		// that bar runs horizontally.
		return (axisType == AxisType.RANGE) == (plot.getOrientation() == PlotOrientation.VERTICAL);
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public void setLocked(boolean locked) {
	}

	@Override
	public void setDataset(int index, XYDataset dataset) {
	}

	@Override
	public void axisChanged(AxisChangeEvent event) {
	}

	@Override
	public void destroy() {
		if (axis != null) {
			axis.removeChangeListener(this);
		}
	}
}
