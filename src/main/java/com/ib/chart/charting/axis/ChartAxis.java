/*
 * Its single method matches ValueAxis.valueToJava2D, so a JFreeChart value axis can implement it
 * without extra code.
 */
package com.ib.chart.charting.axis;

import java.awt.geom.Rectangle2D;

import org.jfree.ui.RectangleEdge;

/** An axis of a chart as its markers see it: where a value lies on the screen. */
public interface ChartAxis {

    double valueToJava2D(double value, Rectangle2D area, RectangleEdge edge);
}
