/*
 * Draws an indicator's values as flat bars with XYBarRenderer. The constructor sets a fixed look
 * and installs the shared tool tip generator. The Default and anchor-point methods expose the
 * superclass's own marker drawing through the CloudSeriesRenderer interface, so shared marker code
 * can fall back to plain behaviour.
 */
package com.ib.chart.charting.rendering;

import com.ib.chart.charting.tooltip.TooltipManager;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;

/** The bars of a graph's output (a histogram such as a MACD's), from zero to each value. */
public class SeriesBarRenderer extends XYBarRenderer implements CloudSeriesRenderer {

    private final ChartIndicator m_settings;

    public SeriesBarRenderer(TooltipManager tooltips, ChartIndicator settings) {
        // A margin of 0.2 trims 20% off each bar's width, leaving a gap between neighbouring bars.
        super(0.2);
        m_settings = settings;
        // The standard painter fills bars in a solid colour with no gradient, and the shadow is
        // turned off for the same flat look.
        setBarPainter(new StandardXYBarPainter());
        setShadowVisible(false);
        setBaseToolTipGenerator(tooltips);
    }

    @Override
    public ChartIndicator getIndicator() {
        return m_settings;
    }

    @Override
    public void drawDomainMarkerDefault(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        // Calls the superclass directly, so none of this class's overrides take part.
        super.drawDomainMarker(g2, plot, axis, marker, dataArea);
    }

    @Override
    public void drawRangeMarkerDefault(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        super.drawRangeMarker(g2, plot, axis, marker, dataArea);
    }

    @Override
    public Point2D calculateDomainMarkerTextAnchorPoint(Graphics2D g2, PlotOrientation orientation, Rectangle2D dataArea,
            Rectangle2D markerArea, RectangleInsets markerOffset, LengthAdjustmentType labelOffsetType, RectangleAnchor anchor) {
        // Exists only to make the protected superclass method reachable through the interface; it
        // adds no logic.
        return super.calculateDomainMarkerTextAnchorPoint(g2, orientation, dataArea, markerArea, markerOffset, labelOffsetType, anchor);
    }
}
