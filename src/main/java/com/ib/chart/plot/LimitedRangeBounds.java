/*
 * Function adapter that gives a dataset's range bounds within x limits fixed when the adapter is
 * built, by passing both to Datasets.getLimitedRangeBounds. Other limits need a new instance.
 */
package com.ib.chart.plot;

import com.ib.chart.data.Datasets;
import com.ib.jolt.util.Function;

import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/** The range bounds of a dataset over the given x limits. */
class LimitedRangeBounds implements Function<XYDataset, Range> {
  private final Range limits;

  LimitedRangeBounds(Range limits) {
    this.limits = limits;
  }

  @Override
  public Range apply(XYDataset dataset) {
    return Datasets.getLimitedRangeBounds(dataset, limits);
  }
}
