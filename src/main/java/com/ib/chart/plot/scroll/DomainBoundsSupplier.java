/*
 * Adapts a scrollable-domain source to a Supplier of its domain bounds.
 */
package com.ib.chart.plot.scroll;

import com.ib.chart.data.ScrollableDomainInfo;
import com.ib.jolt.util.Supplier;

import org.jfree.data.Range;

/** Supplies the current scrollable domain bounds of a source. */
class DomainBoundsSupplier implements Supplier<Range> {

	private final ScrollableDomainInfo source;

	DomainBoundsSupplier(ScrollableDomainInfo source) {
		this.source = source;
	}

	@Override
	public Range get() {
		// Asks the source anew on every call, so it returns the bounds as they are at that moment.
		return source.getScrollableDomainBounds();
	}
}
