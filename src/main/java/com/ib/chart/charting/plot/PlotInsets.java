/*
 * Gives a chart's plots one place for geometry. Static helpers widen or narrow an area on its
 * right, and instance methods turn screen x and y into axis values of a given XYPlot. The instance
 * also owns the margin marker, a red current-time marker, the left inset and the last end time,
 * which callers set and read.
 */
package com.ib.chart.charting.plot;

import java.awt.geom.Rectangle2D;

import org.jfree.chart.plot.XYPlot;

/** Maps between screen points and the values of a chart's plots, and sizes the areas they draw in. */
public class PlotInsets {

    private final ConfigurablePlot m_mainPlot;
    private int m_leftInset;
    private final MarginMarkerImpl m_marginMarker = new MarginMarkerImpl();
    private final TimeMarker m_currentTimeMarker = new TimeMarker(java.awt.Color.RED);
    private long m_endTime;

    public PlotInsets(ConfigurablePlot mainPlot) {
        m_mainPlot = mainPlot;
    }

    /** The area widened on its right by the width given. */
    public static Rectangle2D extendWidth(Rectangle2D area, int width) {
        // Keeps x, y and height, so a 400-wide area widened by 20 becomes 420 wide.
        return new Rectangle2D.Double(area.getX(), area.getY(), area.getWidth() + width, area.getHeight());
    }

    /** The area narrowed on its right by the margin that the renderer keeps free. */
    public static Rectangle2D withoutMargin(Rectangle2D area, double margin) {
        // The width is clamped at zero: a 100-wide area with a margin of 120 becomes 0 wide rather
        // than negative.
        return new Rectangle2D.Double(area.getX(), area.getY(), Math.max(0, area.getWidth() - margin), area.getHeight());
    }

    public ConfigurablePlot getMainPlot() {
        return m_mainPlot;
    }

    public ConfigurablePlot getPlot() {
        return m_mainPlot;
    }

    public MarginMarker getMarginMarker() {
        return m_marginMarker;
    }

    public TimeMarker getCurrentTimeMarker() {
        return m_currentTimeMarker;
    }

    /** The width kept free right of the bars in a data area of the width given: the charts keep none. */
    public double getMarginWidth(double dataWidth) {
        // Always returns 0 whatever width is given.
        return 0;
    }

    /** The time at the right end of the chart as last drawn. */
    public long getEndTime() {
        return m_endTime;
    }

    public void setEndTime(long endTime) {
        m_endTime = endTime;
    }

    public int getLeftInset() {
        return m_leftInset;
    }

    public void setLeftInset(int leftInset) {
        m_leftInset = leftInset;
    }

    public double java2DToDomain(double x, Rectangle2D area, XYPlot plot) {
        // Converts through the plot's own domain axis and edge, so the area passed must be the
        // data area that plot was drawn in.
        return plot.getDomainAxis().java2DToValue(x, area, plot.getDomainAxisEdge());
    }

    public double xToValue(double x, Rectangle2D area, XYPlot plot) {
        return java2DToDomain(x, area, plot);
    }

    public double java2DToRange(double y, Rectangle2D area, XYPlot plot) {
        return plot.getRangeAxis().java2DToValue(y, area, plot.getRangeAxisEdge());
    }
}
