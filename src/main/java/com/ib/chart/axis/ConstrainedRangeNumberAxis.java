/*
 * Number axis that clips every requested range to a limit range, read fresh from a supplier on
 * each setRange call, before applying it.
 */
package com.ib.chart.axis;

import com.ib.chart.data.Ranges;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Supplier;
import com.ib.jolt.util.log.LogWriter;

import java.util.Objects;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.data.Range;

/**
 * <p>
 * {@code NumberAxis} that guarantees that its range boundaries are within the bounds of an underlying, dynamic {@code Range}.
 * </p>
 */
@DontObfuscate
public class ConstrainedRangeNumberAxis extends NumberAxis {

	/**
	 * Stays null until setLimitSupplier is called; it is queried on every setRange, so the limits
	 * may change between calls.
	 */
	private Supplier<Range> limitSupplier;
	
	public ConstrainedRangeNumberAxis() {}
	
	public ConstrainedRangeNumberAxis( final String label) { super( label); }

	public void setLimitSupplier( final Supplier<Range> limitSupplier) { this.limitSupplier = limitSupplier; }


	@Override
	public void setRange( final Range range, final boolean turnOffAutoRange, final boolean notify) {
		final Range limits = this.limitSupplier != null ? this.limitSupplier.get() : null;
		final Range limited = Ranges.intersection( range, limits);

		// Only logs when the clipped result differs from the current range.
		if (!Objects.equals( this.getRange(), limited))
			LogWriter.Trace( this, "set range", range, turnOffAutoRange, notify, "current", this.getRange(), "limits", limits, "limited", limited);

		// A null intersection leaves the current range unchanged and fires no change event.
		if (limited != null)
			super.setRange( limited, turnOffAutoRange, notify);
	}

	/**
	 * NumberAxis.equals compares settings, so two axes configured alike would otherwise be equal;
	 * identity keeps them distinct in hash-based collections.
	 */
	@Override public boolean equals( final Object that) {  // identity, not content
		return that == this;
	}
	@Override public int hashCode() {
		return System.identityHashCode( this);
	}

	static { if (getBits() != null) { setBits(new int[5]);  } }
	private static int[] bits;
	public static void setBits( int[] value) { ConstrainedRangeNumberAxis.bits = value; }
	public static int[] getBits() { return bits; }
}
