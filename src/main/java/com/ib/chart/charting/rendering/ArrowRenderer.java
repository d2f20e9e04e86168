/*
 * Draws a filled triangle pointing at the value of each visible, non-NaN item of a graph's output.
 * The colour scheme's style for the series supplies the paint when a scheme and a SeriesCollection
 * are both present; otherwise the renderer's item paint is used. The filling itself is handed to
 * ShapeDrawer.
 */
package com.ib.chart.charting.rendering;

import com.ib.chart.charting.ColorScheme;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.GeneralPath;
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

/** Arrows at the points of a graph's output: up arrows below a value, down arrows above it. */
public class ArrowRenderer extends AbstractXYItemRenderer implements CloudSeriesRenderer {

    /**
     * Half the width of the arrow's base in pixels; the arrow is twice this tall.
     */
    private static final double SIZE = 6;

    private final ChartIndicator m_settings;
    private final ColorScheme m_colors;
    private final boolean m_up;

    public ArrowRenderer(ChartIndicator settings, ColorScheme colors, boolean up) {
        m_settings = settings;
        m_colors = colors;
        m_up = up;
    }

    @Override
    public ChartIndicator getIndicator() {
        return m_settings;
    }

    @Override
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
            ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {
        double y = dataset.getYValue(series, item);
        // Missing values and hidden items draw nothing.
        if (Double.isNaN(y) || !getItemVisible(series, item)) {
            return;
        }
        double x = domainAxis.valueToJava2D(dataset.getXValue(series, item), dataArea, plot.getDomainAxisEdge());
        double tip = rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge());
        // Screen y grows downward, so an up arrow has its base below the tip and a down arrow has
        // it above. A tip at y 100 gives a base at 112 or at 88.
        double base = m_up ? tip + 2 * SIZE : tip - 2 * SIZE;
        GeneralPath arrow = new GeneralPath();
        // The tip sits at the value and the base corners lie SIZE to each side, making a triangle
        // 12 wide and 12 tall.
        arrow.moveTo(x, tip);
        arrow.lineTo(x - SIZE, base);
        arrow.lineTo(x + SIZE, base);
        arrow.closePath();
        Paint paint = m_colors != null && dataset instanceof SeriesCollection
            ? m_colors.getStyle(((SeriesCollection) dataset).getSeries(series)).getPaint() : getItemPaint(series, item);
        // A paint that is not a plain Color, such as a gradient, is replaced by green for up
        // arrows and red for down arrows.
        drawShape(arrow, paint instanceof Color ? (Color) paint : (m_up ? Color.GREEN : Color.RED), g2);
    }

    @Override
    public void drawShape(java.awt.Shape shape, Color color, Graphics2D g2) {
        ShapeDrawer.drawShape(shape, color, g2);
    }

    @Override
    public Point2D calculateDomainMarkerTextAnchorPoint(Graphics2D g2, PlotOrientation orientation, Rectangle2D dataArea,
            Rectangle2D markerArea, RectangleInsets markerOffset, LengthAdjustmentType labelOffsetType, RectangleAnchor anchor) {
        // Only forwards the call, so the protected inherited method meets the interface's public
        // signature.
        return super.calculateDomainMarkerTextAnchorPoint(g2, orientation, dataArea, markerArea, markerOffset, labelOffsetType, anchor);
    }
}
