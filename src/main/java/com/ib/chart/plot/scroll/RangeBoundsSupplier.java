/*
 * Adapts a scrollable-range source to a Supplier of its range bounds.
 */
package com.ib.chart.plot.scroll;

import com.ib.chart.data.ScrollableRangeInfo;
import com.ib.jolt.util.Supplier;

import org.jfree.data.Range;

/** Supplies the current scrollable range bounds of a source. */
class RangeBoundsSupplier implements Supplier<Range> {

	private final ScrollableRangeInfo source;

	RangeBoundsSupplier(ScrollableRangeInfo source) {
		this.source = source;
	}

	@Override
	public Range get() {
		// Asks the source anew on every call, so it returns the bounds as they are at that moment.
		return source.getScrollableRangeBounds();
	}
}
