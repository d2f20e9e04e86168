/*
 * Chart panel whose zoom turns a dragged screen rectangle into fractions of the data area and
 * passes them to a Zoomable plot's range and domain zoom methods. For a horizontally oriented plot
 * the two screen directions swap axes. The constructors only pass their arguments to the
 * superclass.
 */
package com.ib.chart.plot.scroll;

import com.ib.chart.plot.HighlightingChartPanel;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.Zoomable;

/**
 * A zoom-able chart panel
 */
@DontObfuscate
public class ScrollableChartPanel extends HighlightingChartPanel {

	/**
	 * Constructs a new chart panel for the specified chart.
	 * 
	 * @param chart
	 *            the chart.
	 */
	public ScrollableChartPanel(JFreeChart chart) {
		super(chart);
	}

	public ScrollableChartPanel(JFreeChart chart, boolean useBuffer) {
		super(chart, useBuffer);
	}

	public ScrollableChartPanel(JFreeChart chart, boolean properties, boolean save, boolean print, boolean zoom, boolean tooltips) {
		super(chart, properties, save, print, zoom, tooltips);
	}

	public ScrollableChartPanel(JFreeChart chart, int width, int height, int minimumDrawWidth,
			int minimumDrawHeight, int maximumDrawWidth, int maximumDrawHeight, boolean useBuffer,
			boolean properties, boolean save, boolean print, boolean zoom, boolean tooltips) {
		super(chart, width, height, minimumDrawWidth, minimumDrawHeight,
				maximumDrawWidth, maximumDrawHeight, useBuffer, properties,
				save, print, zoom, tooltips);
	}

	@Override
	public void zoom(Rectangle2D zoomRectangleOD) {
	    // A rectangle with no width or no height, such as a plain click, does nothing; a plot that
	    // is not Zoomable is also left alone.
	    if (zoomRectangleOD.getHeight() > 0.0 && zoomRectangleOD.getWidth() > 0.0) {
            Plot plot = getChart().getPlot();
    		if (plot instanceof Zoomable) {
    			// The anchor is the rectangle's top-left corner, rounded up to whole pixels and
    			// converted to Java2D coordinates.
    			Point2D zoomPoint = translateScreenToJava2D(
    			        new Point((int) Math.ceil(zoomRectangleOD.getX()), (int) Math.ceil(zoomRectangleOD.getY())));
    			PlotRenderingInfo info = getChartRenderingInfo().getPlotInfo();
                // The data area is taken at the rectangle's center, so in a combined chart the
                // fractions are relative to the subplot under it.
                Rectangle2D dataArea = getScreenDataArea((int) zoomRectangleOD.getCenterX(), (int) zoomRectangleOD.getCenterY());
    			// Example: with a data area over x 100 to 500 (width 400) and a rectangle over x
    			// 200 to 300, xLow is 0.25 and xHigh is 0.5.
    			double xLow = (zoomRectangleOD.getMinX() - dataArea.getMinX()) / dataArea.getWidth();
                double xHigh = (zoomRectangleOD.getMaxX() - dataArea.getMinX()) / dataArea.getWidth();
                // Screen y grows downward, so y fractions are measured from the bottom: with an
                // area over y 50 to 250 and a rectangle over 100 to 150, yLow is 0.25 and yHigh is
                // 0.75.
                double yLow = (dataArea.getMaxY() - zoomRectangleOD.getMaxY()) / dataArea.getHeight();
                double yHigh = (dataArea.getMaxY() - zoomRectangleOD.getMinY()) / dataArea.getHeight();
    			if (((Zoomable) plot).getOrientation() == PlotOrientation.HORIZONTAL) {
    				((Zoomable) plot).zoomRangeAxes(xLow, xHigh, info, zoomPoint);
    				((Zoomable) plot).zoomDomainAxes(yLow, yHigh, info, zoomPoint);
    			} else {
    				((Zoomable) plot).zoomRangeAxes(yLow, yHigh, info, zoomPoint);
    				((Zoomable) plot).zoomDomainAxes(xLow, xHigh, info, zoomPoint);
    			}
    		}
	    }
	}

}
