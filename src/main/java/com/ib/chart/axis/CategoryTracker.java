/*
 * A single accessor gives the holder through which the tracked category is read.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.Holder;

/** A category axis that tracks one category, the one under the mouse; null when none. */
public interface CategoryTracker {
  Holder<Comparable<?>> category();
}
