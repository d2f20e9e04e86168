/*
 * Adds a trailing colon to a NumberAxis label that can be switched on and off. Setting the flag
 * fires a change event, so listeners redraw with the new label.
 */
package com.ib.chart.charting.axis;

import org.jfree.chart.axis.NumberAxis;

/** A value axis of the spread analyzer's plots, whose label may end in a colon as the details shown ask. */
public class ModeFlags extends NumberAxis {

    private boolean showTrailingColon;

    public void setShowTrailingColon(boolean showTrailingColon) {
        this.showTrailingColon = showTrailingColon;
        fireChangeEvent();
    }

    @Override
    public String getLabel() {
        String label = super.getLabel();
        // Example: "Spread" becomes "Spread:", while "Spread:", null and empty labels come back
        // unchanged.
        return showTrailingColon && label != null && !label.isEmpty() && !label.endsWith(":") ? label + ":" : label;
    }
}
