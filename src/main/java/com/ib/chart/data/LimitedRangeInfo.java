package com.ib.chart.data;

import org.jfree.data.Range;

/** A dataset that knows its y bounds over an x range. */
public interface LimitedRangeInfo {
  /** @return the y bounds of the items whose x lies in the range, null when there are none */
  Range getRangeBounds(Range xRange);
}
