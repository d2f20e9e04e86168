/*
 * Maps a point to its coordinate along a chart edge: X for a top or bottom edge, Y for a left or
 * right edge, otherwise NaN.
 */
package com.ib.chart.plot;

import com.ib.jolt.util.DontObfuscate;

import java.awt.geom.Point2D;

import org.jfree.ui.RectangleEdge;

@DontObfuscate
public enum Edges {
    /**
     * No constants; the enum only holds the static helper.
     */
    ;

    public static double coordinate(Point2D point2D, RectangleEdge edge) {
        boolean isHorizontal = RectangleEdge.isTopOrBottom(edge);

        // the marker is always set once HighlightingXYPlot is initialized
        if(HighlightingXYPlot.getInitMarker() != null)
            if (isHorizontal) {
                return point2D.getX();
            } else
                isHorizontal = RectangleEdge.isLeftOrRight(edge);
        if (isHorizontal) {
            return point2D.getY();
        } else {
            return Double.NaN;
        }
    }

}
