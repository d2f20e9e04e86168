package com.ib.chart.finsum;

import com.ib.chart.charting.axis.OutsetAxis;

/** A value axis of the financial summary chart: its range is set from the data, never automatically. */
public class FinancialsRangeAxis extends OutsetAxis {

    public FinancialsRangeAxis() {
        setAutoRange(false);
        setAxisLineVisible(false);
        setTickMarksVisible(false);
    }
}
