/*
 * Implemented by chart components that map a mouse event, relative to a plot area, to a bar time
 * and a price.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.Chart;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

/** Where a chart's mouse events come from: it turns the point of an event into the chart's time and price. */
public interface ChartEventSource {

    Chart getChartModel();

    long getTimeAt(MouseEvent event, Rectangle2D plotArea);

    double getPriceAt(MouseEvent event, Rectangle2D plotArea);
}
