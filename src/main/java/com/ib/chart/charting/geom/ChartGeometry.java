/*
 * Static helpers for rectangles in chart space. They give a rectangle's x or y span as a
 * JFreeChart Range, grow or inset a rectangle in place, and copy an integer Rectangle into a
 * double-precision one.
 */
package com.ib.chart.charting.geom;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import org.jfree.data.Range;

/** Geometry helpers of the charts: the ranges a rectangle covers along each screen axis. */
public final class ChartGeometry {

    /**
     * Private constructor, because the class has only static methods.
     */
    private ChartGeometry() {
    }

    public static Range rangeX(Rectangle2D r) {
        return new Range(r.getMinX(), r.getMaxX());
    }

    public static Range rangeY(Rectangle2D r) {
        return new Range(r.getMinY(), r.getMaxY());
    }

    /** Grows the rectangle by the amounts on each side, in place. */
    public static void expand(Rectangle2D r, double dx, double dy) {
        // Example: (10,10,100,50) with dx=5 and dy=2 becomes (5,8,110,54). Negative amounts shrink
        // the rectangle.
        r.setRect(r.getX() - dx, r.getY() - dy, r.getWidth() + 2 * dx, r.getHeight() + 2 * dy);
    }

    /** Moves the rectangle's sides inwards by the insets, in place; negative insets move them out. */
    public static void applyInsets(Rectangle2D r, Insets insets) {
        // Example: (0,0,100,50) with top 2, left 3, bottom 4 and right 5 becomes (3,2,92,44).
        r.setRect(r.getX() + insets.left, r.getY() + insets.top,
            r.getWidth() - insets.left - insets.right, r.getHeight() - insets.top - insets.bottom);
    }

    public static Rectangle2D toBounds(Rectangle r) {
        return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }
}
