/*
 * Finds where two line segments cross. It first solves for the crossing point of the two infinite
 * lines, then keeps the point only if it lies within both segments' extents, widened by a
 * tolerance. The class also holds one shared arrow shape on a singleton built at class load.
 * intersect is static and needs no instance.
 */
package com.ib.chart.charting.geom;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Crossing points of line segments (where two indicator lines cross) and the small arrow that
 * marks a point on an axis.
 */
public final class LineIntersector {

    /**
     * Built eagerly, so getInstance always returns the same object with the same arrow.
     */
    private static final LineIntersector INSTANCE = new LineIntersector();

    private final Shape m_arrow;

    private LineIntersector() {
        GeneralPath arrow = new GeneralPath();
        // The tip is at (0,-5) and the base runs from (4,3) to (-4,3). Screen y grows downward, so
        // the tip points up.
        arrow.moveTo(0f, -5f);
        arrow.lineTo(4f, 3f);
        arrow.lineTo(-4f, 3f);
        arrow.closePath();
        m_arrow = arrow;
    }

    public static LineIntersector getInstance() {
        return INSTANCE;
    }

    /** The arrow marker, pointing up, centred on the origin. */
    public Shape getShape() {
        return m_arrow;
    }

    /**
     * The point where segment (x1,y1)-(x2,y2) crosses segment (x3,y3)-(x4,y4), or null when they
     * are parallel or cross farther than the tolerance outside either segment.
     */
    public static Point2D intersect(double x1, double y1, double x2, double y2,
            double x3, double y3, double x4, double y4, double tolerance) {
        // The denominator is exactly zero for parallel or coincident lines, for example two
        // horizontal segments. Nearly parallel lines still get a point, and only the range test
        // below can discard it.
        double denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (denominator == 0) {
            return null;
        }
        // a and b are the cross products of each segment's end points. Example: (0,0)-(2,2)
        // against (0,2)-(2,0) gives denominator -8, a=0 and b=-4, which yields the point (1,1).
        double a = x1 * y2 - y1 * x2;
        double b = x3 * y4 - y3 * x4;
        double x = (a * (x3 - x4) - (x1 - x2) * b) / denominator;
        double y = (a * (y3 - y4) - (y1 - y2) * b) / denominator;
        // The point must fall inside both segments' bounding boxes, each widened by the tolerance.
        // A crossing beyond either segment's end returns null.
        if (!within(x, x1, x2, tolerance) || !within(y, y1, y2, tolerance)
                || !within(x, x3, x4, tolerance) || !within(y, y3, y4, tolerance)) {
            return null;
        }
        return new Point2D.Double(x, y);
    }

    private static boolean within(double value, double end1, double end2, double tolerance) {
        // The bounds are inclusive, and the order of the two ends does not matter.
        return value >= Math.min(end1, end2) - tolerance && value <= Math.max(end1, end2) + tolerance;
    }
}
