/*
 * Value axis with auto-ranging off and no axis line or tick marks. Any range set on it with zero
 * length is widened, so the axis always spans some values.
 */
package com.ib.chart.finsum;

import com.ib.chart.charting.axis.OutsetAxis;

import org.jfree.data.Range;

/** A value axis of the financial summary chart: its range is set from the data, never automatically. */
public class FinancialsRangeAxis extends OutsetAxis {

    public FinancialsRangeAxis() {
        setAutoRange(false);
        setAxisLineVisible(false);
        setTickMarksVisible(false);
    }

    /** An empty range, which the side axes without data take, stands as the unit range at its value. */
    @Override
    public void setRange(Range range, boolean turnOffAutoRange, boolean notify) {
        // Example: a range from 5 to 5 has length 0 and becomes 5 to 6, while a range from 2 to 8
        // passes through unchanged.
        super.setRange(range.getLength() > 0 ? range : new Range(range.getLowerBound(), range.getLowerBound() + 1), turnOffAutoRange, notify);
    }
}
