/*
 * Draws one horizontal line per item at the item's value, starting at the item's time or at the
 * left edge and ending at the right edge of the data area. Items that are NaN or outside the range
 * axis are skipped. Paint follows the same scheme-or-item rule as the other renderers here, and
 * the stroke is the item's own.
 */
package com.ib.chart.charting.rendering;

import com.ib.chart.charting.ColorScheme;
import com.ib.chart.data.ChartData;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jhmds.data.series.SeriesCollection;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;

/**
 * Levels of a graph's output (pivot points, Fibonacci levels): a line across the plot at each
 * value, from the item's time to the right end of the times shown.
 */
public class HorizontalLinesRenderer extends AbstractXYItemRenderer implements CloudSeriesRenderer {

    private final ChartIndicator m_settings;
    private final ChartData m_chartData;
    private final ColorScheme m_colors;

    public HorizontalLinesRenderer(ChartIndicator settings, ChartData chartData, ColorScheme colors) {
        m_settings = settings;
        m_chartData = chartData;
        m_colors = colors;
    }

    @Override
    public ChartIndicator getIndicator() {
        return m_settings;
    }

    @Override
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
            ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {
        double value = dataset.getYValue(series, item);
        // Values outside the axis range would land outside the data area, so they are dropped
        // rather than drawn.
        if (Double.isNaN(value) || !rangeAxis.getRange().contains(value)) {
            return;
        }
        double y = rangeAxis.valueToJava2D(value, dataArea, plot.getRangeAxisEdge());
        double start = domainAxis.valueToJava2D(dataset.getXValue(series, item), dataArea, plot.getDomainAxisEdge());
        // With a visible range, the line starts at the item's time but never left of the data
        // area: with minX 50, an item at x 30 starts at 50 and an item at x 120 starts at 120.
        // Without a visible range, the line always starts at the left edge.
        double left = m_chartData.getVisibleRange() == null ? dataArea.getMinX() : Math.max(dataArea.getMinX(), start);
        g2.setPaint(m_colors != null && dataset instanceof SeriesCollection
            ? m_colors.getStyle(((SeriesCollection) dataset).getSeries(series)).getPaint() : getItemPaint(series, item));
        // Unlike the day lines, the stroke comes from the item, so series strokes set on the
        // renderer apply.
        g2.setStroke(getItemStroke(series, item));
        g2.draw(new Line2D.Double(left, y, dataArea.getMaxX(), y));
    }

    @Override
    public Point2D calculateDomainMarkerTextAnchorPoint(Graphics2D g2, PlotOrientation orientation, Rectangle2D dataArea,
            Rectangle2D markerArea, RectangleInsets markerOffset, LengthAdjustmentType labelOffsetType, RectangleAnchor anchor) {
        // Forwards to the protected inherited method to meet the interface's public signature.
        return super.calculateDomainMarkerTextAnchorPoint(g2, orientation, dataArea, markerArea, markerOffset, labelOffsetType, anchor);
    }
}
