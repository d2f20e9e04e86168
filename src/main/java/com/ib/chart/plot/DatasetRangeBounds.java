/*
 * Function adapter that passes each dataset to Datasets.getScrollableRangeBounds, so range bounds
 * can be supplied wherever a dataset-to-range function is taken.
 */
package com.ib.chart.plot;

import com.ib.chart.data.Datasets;
import com.ib.jolt.util.Function;

import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/** The scrollable range bounds of a dataset. */
class DatasetRangeBounds implements Function<XYDataset, Range> {
  @Override
  public Range apply(XYDataset dataset) {
    return Datasets.getScrollableRangeBounds(dataset);
  }
}
