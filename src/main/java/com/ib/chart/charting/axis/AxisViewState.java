/*
 * Records the axis range each time onRangeChanged is called, truncating the double bounds to whole
 * milliseconds. Subclasses react to zoomChanged and refresh, which do nothing here.
 */
package com.ib.chart.charting.axis;

import org.jfree.data.Range;

/** The times that a chart's time axis shows in one mode of the chart: the view's first and last time, kept as the axis range changes. */
public class AxisViewState {

    /** The state of an axis that has no mode yet: it keeps no view. */
    public static final AxisViewState DEFAULT = new AxisViewState() {
        // Ignoring range changes keeps DEFAULT's start and end at 0 for good, so the instance
        // carries no state of its own.
        @Override
        public void onRangeChanged(Range range) {
        }
    };

    private long viewStart;
    private long viewEnd;

    public void onRangeChanged(Range range) {
        viewStart = (long) range.getLowerBound();
        viewEnd = (long) range.getUpperBound();
    }

    /** The axis' anchor time changed. */
    public void zoomChanged() {
    }

    /** The chart's bars or mode changed. */
    public void refresh() {
    }

    public long getViewStart() {
        return viewStart;
    }

    public long getViewEnd() {
        return viewEnd;
    }
}
