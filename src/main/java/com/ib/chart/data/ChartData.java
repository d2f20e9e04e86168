/*
 * Holds the visible range that a chart's renderers read. It is null until a range is first set.
 */
package com.ib.chart.data;

import org.jfree.data.Range;

/** What a chart's renderers share about its data: the times that the chart shows now. */
public class ChartData {

    /**
     * Volatile so a range set on one thread is seen by renderers painting on another; the Range
     * itself is replaced, not changed in place.
     */
    private volatile Range m_visibleRange;

    public Range getVisibleRange() {
        return m_visibleRange;
    }

    public void setVisibleRange(Range range) {
        m_visibleRange = range;
    }
}
