/*
 * Keeps the margin width, a position and the bounds of the last drawn arrow as plain settable
 * state. It never highlights and never reports a fixed position.
 */
package com.ib.chart.charting.plot;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** The margin marker of a chart: active while the chart keeps a margin on its right. */
public class MarginMarkerImpl implements MarginMarker {

    private double width;
    private int position;
    private Rectangle2D shapeBounds;

    @Override
    public boolean isActive() {
        // A width of zero or less makes the marker inactive, and a new marker starts at zero.
        return width > 0;
    }

    @Override
    public Rectangle getBounds() {
        // Returns the integer rectangle that encloses the double bounds, or null before any bounds
        // are set.
        return shapeBounds == null ? null : shapeBounds.getBounds();
    }

    public void setShapeBounds(Rectangle2D shapeBounds) {
        this.shapeBounds = shapeBounds;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public void setWidth(double width) {
        this.width = width;
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public boolean hasFixedPosition() {
        return false;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
