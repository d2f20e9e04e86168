/*
 * Combines a chart's sub-plots under one shared domain axis and finds which sub-plot lies under a
 * point. Each draw that comes with rendering info records it, and findSubplotIndex asks that info
 * first before falling back to the bounds each configurable sub-plot reports. getSubplot and
 * isDaily only consider sub-plots that are ConfigurablePlot.
 */
package com.ib.chart.charting.plot;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;

/** The plot of a whole chart: the price plot and the volume and study plots below it, on one time axis. */
public class MainPlot extends CombinedDomainXYPlot {

    /**
     * Holds the info of the last draw that was given one, and is null until then.
     */
    private PlotRenderingInfo m_lastInfo;

    public MainPlot(ValueAxis domainAxis) {
        super(domainAxis);
    }

    /** The sub-plot at the index, or null when that one is not a configurable plot. */
    public ConfigurablePlot getSubplot(int index) {
        // An out-of-range index gives null rather than an exception.
        if (index < 0 || index >= getSubplots().size()) {
            return null;
        }
        Object plot = getSubplots().get(index);
        return plot instanceof ConfigurablePlot ? (ConfigurablePlot) plot : null;
    }

    /** The index of the sub-plot drawn at the point, or -1. */
    public int findSubplotIndex(Point2D point) {
        PlotRenderingInfo info = m_lastInfo;
        if (info != null) {
            int index = info.getSubplotIndex(point);
            if (index >= 0) {
                return index;
            }
        }
        // This is the fallback: the first configurable sub-plot whose reported bounds contain the
        // point wins, and null bounds are skipped.
        for (int i = 0; i < getSubplots().size(); i++) {
            Object plot = getSubplots().get(i);
            Rectangle2D bounds = plot instanceof ConfigurablePlot ? ((ConfigurablePlot) plot).getBounds() : null;
            if (bounds != null && bounds.contains(point)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the bars are a day or longer. */
    public boolean isDaily() {
        // Returns true as soon as any configurable sub-plot is in daily mode, and false when there
        // are no sub-plots.
        for (Object plot : getSubplots()) {
            if (plot instanceof ConfigurablePlot && ((ConfigurablePlot) plot).isDailyMode()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info) {
        // A draw without info keeps the earlier info, so lookups keep using the last known layout.
        if (info != null) {
            m_lastInfo = info;
        }
        super.draw(g2, area, anchor, parentState, info);
    }
}
