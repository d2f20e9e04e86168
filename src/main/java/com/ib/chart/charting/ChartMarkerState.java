/*
 * Three drawing states; code that picks a marker's look switches among them.
 */
package com.ib.chart.charting;

/** How a marker is drawn: placed, selected for editing, or still being placed. */
public enum ChartMarkerState {
    NORMAL,
    SELECTED,
    TEMPORARY
}
