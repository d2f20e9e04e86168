/*
 * Turns mouse movement over a chart panel into a domain value and moves the XY plot's domain
 * crosshair there. Only chartMouseMoved does work. The flag is fixed at construction, so a
 * listener made with false never moves anything, and the MouseMotionListener methods are left
 * empty.
 */
package com.ib.nia.omed.model.control;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;

/** Moves the domain crosshair of the plot under the mouse to the mouse's strike, while crosshairs are on. */
public class CrosshairMouseListener implements ChartMouseListener, MouseMotionListener {
	private final boolean crosshairVisible;

	public CrosshairMouseListener(boolean crosshairVisible) {
		this.crosshairVisible = crosshairVisible;
	}

	@Override
	public void chartMouseClicked(ChartMouseEvent event) {
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
		Plot plot = event.getChart().getPlot();
		// Bails out for non-XY plots and for events not raised by a ChartPanel, since the cast and
		// the coordinate conversion below need both.
		if (!crosshairVisible || !(plot instanceof XYPlot) || !(event.getTrigger().getSource() instanceof ChartPanel)) {
			return;
		}
		ChartPanel panel = (ChartPanel) event.getTrigger().getSource();
		Rectangle2D dataArea = panel.getScreenDataArea();
		XYPlot xyPlot = (XYPlot) plot;
		// A pointer outside the screen data area, or a plot without a domain axis, leaves the
		// crosshair where it was.
		if (dataArea == null || xyPlot.getDomainAxis() == null || !dataArea.contains(event.getTrigger().getPoint())) {
			return;
		}
		// The screen point is first translated into Java2D space, because java2DToValue measures
		// against the rendered plot area, which the panel may scale.
		Point2D point = panel.translateScreenToJava2D(event.getTrigger().getPoint());
		double x = xyPlot.getDomainAxis().java2DToValue(point.getX(), panel.getChartRenderingInfo().getPlotInfo().getDataArea(), xyPlot.getDomainAxisEdge());
		// The true flag fires a change event, so the chart repaints with the crosshair at x.
		xyPlot.setDomainCrosshairValue(x, true);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}
}
