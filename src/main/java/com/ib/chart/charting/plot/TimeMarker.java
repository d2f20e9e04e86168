/*
 * Holds a settable time and visibility, with a colour fixed at construction. A new marker is
 * hidden at time 0 until set.
 */
package com.ib.chart.charting.plot;

import java.awt.Color;

/** A time marked on a chart's time axis (the current time, the crosshair's time), with its label colour. */
public class TimeMarker {

    private long time;
    private boolean visible;
    private final Color color;

    public TimeMarker(Color color) {
        this.color = color;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Color getColor() {
        return color;
    }
}
