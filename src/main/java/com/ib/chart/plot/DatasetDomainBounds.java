/*
 * Function adapter that passes each dataset to Datasets.getScrollableDomainBounds, so domain
 * bounds can be supplied wherever a dataset-to-range function is taken.
 */
package com.ib.chart.plot;

import com.ib.chart.data.Datasets;
import com.ib.jolt.util.Function;

import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/** The scrollable domain bounds of a dataset. */
class DatasetDomainBounds implements Function<XYDataset, Range> {
  @Override
  public Range apply(XYDataset dataset) {
    return Datasets.getScrollableDomainBounds(dataset);
  }
}
