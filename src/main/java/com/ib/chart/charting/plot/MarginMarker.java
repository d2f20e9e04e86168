/*
 * Describes the marker at the end of the bars for code that draws or moves it: whether it is
 * active, its arrow's bounds, its width and its pinned position.
 */
package com.ib.chart.charting.plot;

import java.awt.Rectangle;

/**
 * The marker on the time axis where the bars end and the free margin on the right of a chart
 * begins; the user may pin it to a place.
 */
public interface MarginMarker {

    boolean isActive();

    /** The bounds of its arrow as last drawn, or null. */
    Rectangle getBounds();

    double getWidth();

    void setWidth(double width);

    boolean isHighlighted();

    boolean hasFixedPosition();

    int getPosition();
}
