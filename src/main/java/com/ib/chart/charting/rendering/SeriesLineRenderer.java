/*
 * A line renderer for chart graphs that picks each series' paint in a fixed order: the colour
 * scheme first, then the primary and secondary paints, then the superclass. Domain and range
 * markers go through MarkerRenderer with this renderer and its View. The Default methods give that
 * code the plain XYLineAndShapeRenderer drawing when it needs it. Changing either paint fires a
 * change event, so the chart redraws.
 */
package com.ib.chart.charting.rendering;

import com.ib.chart.charting.ColorScheme;
import com.ib.chart.charting.tooltip.TooltipManager;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;

import jhmds.data.series.SeriesCollection;

/**
 * The line renderer of a chart's plots, whose markers {@link MarkerRenderer} draws over the view,
 * which may reach past the plot on the right.
 */
public class SeriesLineRenderer extends XYLineAndShapeRenderer implements CloudSeriesRenderer {

    /**
     * One View per renderer, handed out by getView and created with the renderer.
     */
    private final View m_view = new View();
    private final ChartIndicator m_settings;
    private final ColorScheme m_colors;
    private Paint m_primaryPaint;
    private Paint m_secondaryPaint;

    /**
     * Draws lines without shapes. With no settings and no scheme, getItemPaint can only use the
     * primary and secondary paints or the superclass.
     */
    public SeriesLineRenderer() {
        super(true, false);
        m_settings = null;
        m_colors = null;
    }

    /**
     * A renderer of the lines of a graph, in the colours of the scheme.
     * @param width the width of the lines
     * @param tooltips the tool tips of the points, or null for none
     * @param shapes whether the points are drawn as shapes too
     */
    public SeriesLineRenderer(ChartIndicator settings, int width, TooltipManager tooltips, ColorScheme colors, boolean shapes) {
        super(true, shapes);
        m_settings = settings;
        m_colors = colors;
        setBaseStroke(new BasicStroke(width));
        // With auto-populate off, every series keeps the base stroke of the given width instead of
        // getting a stroke from the plot's supplier.
        setAutoPopulateSeriesStroke(false);
        setBaseToolTipGenerator(tooltips);
    }

    /** Draws the points as shapes, filled or outlined. */
    public void setFillShapes(boolean filled) {
        // Shapes are switched on for every series whatever the constructor's shapes flag was.
        setBaseShapesVisible(true);
        setBaseShapesFilled(filled);
    }

    @Override
    public ChartIndicator getIndicator() {
        return m_settings;
    }

    @Override
    public Paint getItemPaint(int series, int item) {
        // Finds the dataset this renderer draws by looking up its own index in the plot; without a
        // plot there is no dataset, and the scheme branch is skipped.
        XYDataset dataset = getPlot() == null ? null : getPlot().getDataset(getPlot().getIndexOf(this));
        // The scheme wins over any paint set through setPrimaryPaint or setSecondaryPaint, so
        // those setters only matter when no scheme is given or the dataset is not a
        // SeriesCollection.
        if (m_colors != null && dataset instanceof SeriesCollection) {
            return m_colors.getStyle(((SeriesCollection) dataset).getSeries(series)).getPaint();
        }
        if (m_primaryPaint != null && series == 0) {
            return m_primaryPaint;
        }
        // Series 0 takes the primary paint and series 1 the secondary; any other series, or a null
        // paint, falls back to the superclass's series paint.
        return m_secondaryPaint != null && series == 1 ? m_secondaryPaint : super.getItemPaint(series, item);
    }

    @Override
    public void setPrimaryPaint(Paint paint) {
        m_primaryPaint = paint;
        // The change event makes listening plots redraw with the new colour.
        fireChangeEvent();
    }

    @Override
    public Paint getPrimaryPaint() {
        return m_primaryPaint;
    }

    @Override
    public void setSecondaryPaint(Paint paint) {
        m_secondaryPaint = paint;
        fireChangeEvent();
    }

    /** The paint of the second line of the graph, such as a signal line. */
    public Paint getSecondaryPaint() {
        return m_secondaryPaint;
    }

    @Override
    public View getView() {
        return m_view;
    }

    @Override
    public void drawDomainMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        // Domain markers are drawn by MarkerRenderer, which can reach this renderer's View, rather
        // than by the superclass.
        MarkerRenderer.drawMarker(this, g2, plot, axis, marker, dataArea);
    }

    @Override
    public void drawRangeMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        MarkerRenderer.drawIntervalMarker(this, null, g2, plot, axis, marker, dataArea);
    }

    @Override
    public void drawDomainMarkerDefault(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        // Reaches the superclass drawing that drawDomainMarker bypasses; calling drawDomainMarker
        // here instead would send the call back into MarkerRenderer.
        super.drawDomainMarker(g2, plot, axis, marker, dataArea);
    }

    @Override
    public void drawRangeMarkerDefault(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        super.drawRangeMarker(g2, plot, axis, marker, dataArea);
    }

    @Override
    public Point2D calculateDomainMarkerTextAnchorPoint(Graphics2D g2, PlotOrientation orientation, Rectangle2D dataArea,
            Rectangle2D markerArea, RectangleInsets markerOffset, LengthAdjustmentType labelOffsetType, RectangleAnchor anchor) {
        return super.calculateDomainMarkerTextAnchorPoint(g2, orientation, dataArea, markerArea, markerOffset, labelOffsetType, anchor);
    }
}
