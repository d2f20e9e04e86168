/*
 * A list of reserved axis ranges. A range is free only when it overlaps none of them.
 */
package com.ib.chart.data;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.Range;

/** The stretches of an axis already taken by labels, so further labels go only where they are free. */
public class TickLabelSpace {

    private final List<Range> reserved = new ArrayList<>();

    /**
     * Scans every reserved range, so an empty space reports any range as free.
     */
    public boolean isFree(Range range) {
        for (Range r : reserved) {
            if (r.intersects(range.getLowerBound(), range.getUpperBound())) {
                return false;
            }
        }
        return true;
    }

    public void reserve(Range range) {
        // Overlaps with earlier reservations are not checked; the caller tests isFree first when
        // that matters.
        reserved.add(range);
    }
}
