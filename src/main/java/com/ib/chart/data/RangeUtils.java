/*
 * Measures axis ranges, treating a null range as empty.
 */
package com.ib.chart.data;

import org.jfree.data.Range;

/** Measures of an axis range. */
public final class RangeUtils {

    private RangeUtils() {
    }

    /** The length of the range; 0 for no range. */
    public static double spanOf(Range range) {
        return range == null ? 0 : range.getLength();
    }
}
