/*
 * Pairs a data point with the screen point where it was drawn. Both references are stored as
 * passed in and never replaced.
 */
package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import java.awt.geom.Point2D;

/** A data point together with the screen position it was drawn at. */
@DontObfuscate
public final class RenderedDataPoint {
    private final DataPoint data;
    private final Point2D screen;

    public RenderedDataPoint(DataPoint data, Point2D screen) {
        this.data = data;
        this.screen = screen;
    }

    public DataPoint getData() { return data; }

    public Point2D getScreen() { return screen; }
}
