package com.ib.chart.data;

import org.jfree.data.Range;

/** A dataset that knows the value range a user may scroll over. */
public interface ScrollableRangeInfo {
    /** @return the scrollable range bounds, or null when there are none */
    Range getScrollableRangeBounds();
}
