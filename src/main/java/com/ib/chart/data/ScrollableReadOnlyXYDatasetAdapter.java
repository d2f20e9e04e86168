package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import org.jfree.data.Range;

/**
 * Adapts a ReadOnlyXYDataset, passing on its scrollable domain bounds when it provides them.
 */
@DontObfuscate
public class ScrollableReadOnlyXYDatasetAdapter<S extends Comparable<S>>
  extends ReadOnlyXYDatasetAdapter<S>
  implements ScrollableDomainInfo {

  /**
   * Null when the adapted dataset offers no scrollable bounds; fixed at construction, so a dataset
   * cannot gain or lose the capability later.
   */
  final ScrollableDomainInfo scrollableDomainInfo_;

  /**
   * Constructor.
   * @param other xy dataset to adapt
   */
  public ScrollableReadOnlyXYDatasetAdapter(ReadOnlyXYDataset<S> other) {
    super(other);

    scrollableDomainInfo_ = other instanceof ScrollableDomainInfo ? (ScrollableDomainInfo)other : null;
  }

  /**
   * @return the adapted dataset's scrollable domain bounds, or null if it provides none
   */
  public Range getScrollableDomainBounds() {
    // Null tells callers there are no scrollable bounds, rather than returning an empty or full
    // range.
    if (scrollableDomainInfo_ == null) return null;
    return scrollableDomainInfo_.getScrollableDomainBounds();
  }  // getScrollableDomainBounds
}
