/*
 * Defines what a renderer of a chart's series provides on top of marker drawing. Most methods are
 * defaults that do nothing or return null, so an implementation overrides only the hooks it needs.
 * Markers are drawn through MarkerRenderer with the renderer itself passed in, while the base
 * marker methods route to overridable default hooks. Per-series hooks bracket the drawing of each
 * series' items, and destroy drops the plot.
 */
package com.ib.chart.charting.rendering;

import com.ib.chart.charting.Chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.LegendItem;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

/**
 * A renderer of the series of a chart's graph or study: it draws its markers over the chart's
 * view, keeps per-series state while a series is drawn and may persist what it drew.
 */
public interface CloudSeriesRenderer extends MarkerDrawingRenderer {

    /** The graph or study whose series the renderer draws, or null. */
    default ChartIndicator getIndicator() {
        return null;
    }

    /** The settings of what the renderer draws. */
    default ChartIndicator getSettings() {
        // Defaults to the indicator, so an implementation that overrides getIndicator gets both.
        return getIndicator();
    }

    void setPlot(XYPlot plot);

    void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
            ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass);

    LegendItem getLegendItem(int datasetIndex, int series);

    void setSeriesPaint(int series, Paint paint);

    Paint getSeriesPaint(int series);

    default void setPrimaryPaint(Paint paint) {
    }

    default Paint getPrimaryPaint() {
        return null;
    }

    default void setSecondaryPaint(Paint paint) {
    }

    default void drawMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        // Passes this renderer along so that MarkerRenderer can call back into it.
        MarkerRenderer.drawMarker(this, g2, plot, axis, marker, dataArea);
    }

    default void drawIntervalMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        // Unlike drawMarker, this passes an extra null argument along with the renderer.
        MarkerRenderer.drawIntervalMarker(this, null, g2, plot, axis, marker, dataArea);
    }

    /** Draws what the renderer adds over a chart's series, after they are drawn. */
    default void drawSeries(Graphics2D g2, Chart chart, XYDataset dataset) {
    }

    default void drawSeries(Graphics2D g2, XYDataset dataset) {
    }

    default void drawSeries(Graphics2D g2, int index, XYDataset dataset) {
    }

    default void drawSeriesItem(Graphics2D g2, int index, XYDataset dataset) {
    }

    default void drawShape(Shape shape, Color color, Graphics2D g2) {
        // By default, drawing a shape means filling it in the given colour.
        fillShape(shape, color, g2);
    }

    /** Lets go of the plot and what the renderer keeps. */
    default void destroy() {
        // Clearing the plot through setPlot is all the default does, so implementations that keep
        // more must override it.
        setPlot(null);
    }

    @Override
    default View getView() {
        // Returns a new View on every call, with zero extended width, no studies view and no label
        // areas, so settings made on one result are not seen through the next call.
        return new View();
    }

    /** The renderer's own drawing of a time marker, without the view's extras. */
    default void drawDomainMarkerDefault(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
    }

    default void drawRangeMarkerDefault(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
    }

    @Override
    default void drawBaseDomainMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        // The base domain and range marker calls both land in the default hooks, which draw
        // nothing unless overridden.
        drawDomainMarkerDefault(g2, plot, axis, marker, dataArea);
    }

    @Override
    default void drawBaseRangeMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea) {
        drawRangeMarkerDefault(g2, plot, axis, marker, dataArea);
    }

    /** One paint for all the series. */
    default void setSeriesPaint(Paint paint) {
    }

    default Paint getDefaultSeriesPaint() {
        return null;
    }

    default void setDefaultSeriesPaint(Paint paint) {
    }

    /** Called before the items of a series are drawn. */
    default void updateSeriesState(Graphics2D g2, int series, XYDataset dataset) {
    }

    /** Called after the items of a series are drawn. */
    default void clearSeriesState(Graphics2D g2, int series, XYDataset dataset) {
    }

    default void fillShape(Shape shape, Color color, Graphics2D g2) {
        // Sets the colour on the graphics, and that colour stays set after filling.
        g2.setColor(color);
        g2.fill(shape);
    }

    /** Keeps the drawn series of the chart where a later drawing finds them. */
    default void persistSeries(Graphics2D g2, Chart chart, XYDataset data) {
    }

    default void drawSeriesPlaceholder(Graphics2D g2, XYDataset dataset) {
    }

    /** Forgets what the renderer kept from former drawings. */
    default void reset() {
    }
}
