/*
 * Lists the tick-label, tick-mark and coordinate queries a drawing routine reads, so that routine
 * works against this interface rather than a concrete axis class. Every method except
 * getMinimumDate must be implemented.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.data.CrosshairData;

import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

/** What {@link AxisRenderUtils} draws an axis from: the JFreeChart axis settings and the chart's own. */
public interface AxisModel {

    /** Whether tick marks are drawn at the major ticks. */
    boolean isCrosshairLocked();

    /** Whether tick marks are drawn at the minor ticks too. */
    boolean isHighlightColored();

    /** The font of the major tick labels when minor ones are drawn too; null for the plain font. */
    Font getTickFont();

    /** The stretches taken by labels in this draw. */
    CrosshairData getCrosshairData();

    /**
     * Defaults to the epoch start and returns a new Date on each call.
     */
    default Date getMinimumDate() {
        return new Date(0);
    }

    boolean isVerticalTickLabels();

    boolean isTickLabelsVisible();

    Paint getTickLabelPaint();

    Font getTickLabelFont();

    RectangleInsets getTickLabelInsets();

    float getTickMarkInsideLength();

    float getTickMarkOutsideLength();

    Paint getTickMarkPaint();

    Stroke getTickMarkStroke();

    /**
     * Has the same signature as JFreeChart's ValueAxis.valueToJava2D, so a ValueAxis subclass that
     * declares this interface satisfies it without extra code.
     */
    double valueToJava2D(double value, Rectangle2D area, RectangleEdge edge);
}
