package com.ib.chart.data;

import org.jfree.data.Range;

/** A dataset that knows the domain range a user may scroll over. */
public interface ScrollableDomainInfo {
    /** @return the scrollable domain bounds, or null when there are none */
    Range getScrollableDomainBounds();
}
