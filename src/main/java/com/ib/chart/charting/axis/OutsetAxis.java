/*
 * A NumberAxis subclass that gives AxisMarkerPainter access to its number format and tick anchor
 * calculation. It also offers a drawOutset hook, which draws nothing here.
 */
package com.ib.chart.charting.axis;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueTick;
import org.jfree.ui.RectangleEdge;

/** A price axis that can also draw labels in the margin beyond its tick labels (its outset). */
public class OutsetAxis extends NumberAxis {

    /** The format of the axis' labels. */
    public NumberFormat numberFormat() {
        // Without an override, a new default-locale number format is created on each call.
        return getNumberFormatOverride() != null ? getNumberFormatOverride() : NumberFormat.getNumberInstance();
    }

    @Override
    public float[] calculateAnchorPoint(ValueTick tick, double cursor, Rectangle2D dataArea, RectangleEdge edge) {
        // Overriding the method as public lets code outside JFreeChart's package call a
        // calculation that is otherwise protected.
        return super.calculateAnchorPoint(tick, cursor, dataArea, edge);
    }

    /** Draws the outset labels at the cursor; this axis has none. */
    public void drawOutset(Graphics2D g2, double cursor, Rectangle2D dataArea, RectangleEdge edge) {
    }
}
