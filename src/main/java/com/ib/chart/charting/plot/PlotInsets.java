package com.ib.chart.charting.plot;

import java.awt.geom.Rectangle2D;

import org.jfree.chart.plot.XYPlot;

/** Maps between screen points and the values of a chart's plots, and sizes the areas they draw in. */
public class PlotInsets {

    private final ConfigurablePlot m_mainPlot;
    private int m_leftInset;

    public PlotInsets(ConfigurablePlot mainPlot) {
        m_mainPlot = mainPlot;
    }

    /** The area widened on its right by the width given. */
    public static Rectangle2D extendWidth(Rectangle2D area, int width) {
        return new Rectangle2D.Double(area.getX(), area.getY(), area.getWidth() + width, area.getHeight());
    }

    /** The area narrowed on its right by the margin that the renderer keeps free. */
    public static Rectangle2D withoutMargin(Rectangle2D area, double margin) {
        return new Rectangle2D.Double(area.getX(), area.getY(), Math.max(0, area.getWidth() - margin), area.getHeight());
    }

    public ConfigurablePlot getMainPlot() {
        return m_mainPlot;
    }

    public int getLeftInset() {
        return m_leftInset;
    }

    public void setLeftInset(int leftInset) {
        m_leftInset = leftInset;
    }

    public double java2DToDomain(double x, Rectangle2D area, XYPlot plot) {
        return plot.getDomainAxis().java2DToValue(x, area, plot.getDomainAxisEdge());
    }

    public double java2DToRange(double y, Rectangle2D area, XYPlot plot) {
        return plot.getRangeAxis().java2DToValue(y, area, plot.getRangeAxisEdge());
    }
}
