/*
 * Static geometry helpers for java.awt rectangles: copying, an edge-inclusive containment test,
 * moving one coordinate in place, rounding the corners and clipping a segment to a rectangle.
 */
package com.ib.jolt.geom;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/** Static helpers on rectangles. */
public final class Rectangles {
    private Rectangles() {
    }

    public static Rectangle2D copy(Rectangle2D r) {
        return r == null ? null : (Rectangle2D) r.clone();
    }

    /** Whether the point lies inside or on the edge of the rectangle; false for nulls. */
    public static boolean contains(Rectangle2D r, Point2D p) {
        return r != null && p != null && p.getX() >= r.getMinX() && p.getX() <= r.getMaxX()
            && p.getY() >= r.getMinY() && p.getY() <= r.getMaxY();
    }

    public static void setX(Rectangle2D r, double x) {
        r.setRect(x, r.getY(), r.getWidth(), r.getHeight());
    }

    public static void setY(Rectangle2D r, double y) {
        r.setRect(r.getX(), y, r.getWidth(), r.getHeight());
    }

    /**
     * RoundRectangle2D takes arc diameters, so the radius is doubled; a radius of 4 gives arcs 8
     * wide and 8 high.
     */
    public static RoundRectangle2D round(Rectangle2D r, double radius) {
        return new RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), 2 * radius, 2 * radius);
    }

    /** The part of the line inside the rectangle (Liang-Barsky), or null when it misses it. */
    public static Line2D clip(Line2D line, Rectangle2D r) {
        double x1 = line.getX1();
        double y1 = line.getY1();
        double dx = line.getX2() - x1;
        double dy = line.getY2() - y1;
        // p[i] < 0 means the segment enters across that edge (left, right, top, bottom in turn)
        // and p[i] > 0 means it leaves across it; q[i] is how far the start lies inside that edge.
        double[] p = {-dx, dx, -dy, dy};
        double[] q = {x1 - r.getMinX(), r.getMaxX() - x1, y1 - r.getMinY(), r.getMaxY() - y1};
        double t0 = 0;
        double t1 = 1;
        for (int i = 0; i < 4; i++) {
            // A segment parallel to an edge lies wholly outside when its start is beyond that
            // edge; a zero-length segment comes back only when its point is inside.
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return null;
                }
            } else {
                double t = q[i] / p[i];
                if (p[i] < 0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
            }
        }
        // Example: (-5,5) to (15,5) against the square 0..10 gives t0 = 0.25 and t1 = 0.75, hence
        // (0,5) to (10,5); t0 above t1 means the segment misses the rectangle.
        return t0 > t1 ? null : new Line2D.Double(x1 + t0 * dx, y1 + t0 * dy, x1 + t1 * dx, y1 + t1 * dy);
    }
}
