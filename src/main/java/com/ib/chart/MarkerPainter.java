/*
 * Maps the marker's price to a y pixel on the main plot's range axis and draws a horizontal line
 * across the drawing area.
 */
package com.ib.chart;

import belvalio.chart.TwsChartMarker;

import com.ib.chart.charting.ChartMarkerState;
import com.ib.chart.charting.ChartRenderContext;
import com.ib.chart.charting.plot.ConfigurablePlot;
import com.ib.chart.charting.plot.PlotInsets;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import jhmds.settings.ChartColorMgr;

/** Draws a price marker across the data area of the chart's main plot. */
public final class MarkerPainter {

    private MarkerPainter() {
    }

    public static void paint(TwsChartMarker marker, ChartMarkerState state, PlotInsets mapper, ChartColorMgr colorMgr, ChartRenderContext context) {
        ConfigurablePlot plot = mapper.getMainPlot();
        Rectangle2D area = context.getArea();
        // The axis and its edge turn the price into pixels. For example, on an axis from 100 to
        // 200 over a 300-pixel-high area, a price of 150 lands at mid-height.
        double y = plot.getRangeAxis().valueToJava2D(marker.getPrice(), area, plot.getRangeAxisEdge());
        // A price outside the visible range gives a y beyond the area, and nothing is drawn.
        if (y < area.getMinY() || y > area.getMaxY()) {
            return;
        }
        Graphics2D g2 = context.getGraphics();
        // Temporary markers get their own colour. Selected markers use a 2-pixel stroke instead of
        // 1.
        g2.setPaint(state == ChartMarkerState.TEMPORARY ? colorMgr.getTemporaryMarkerColor() : colorMgr.getMarkerColor());
        g2.setStroke(state == ChartMarkerState.SELECTED ? new BasicStroke(2f) : new BasicStroke(1f));
        g2.draw(new Line2D.Double(area.getMinX(), y, area.getMaxX(), y));
    }
}
