/*
 * Accepts a point only if y is finite and, when a range is set, x lies inside it; a null range
 * accepts every finite point.
 */
package com.ib.chart.spreadanalyzer.gui;

import org.jfree.data.Range;

/** Which points of a graph count for the value range of its plot: those within the range of the underlying shown. */
class RangeCalculatorT {

    private final Range range;

    RangeCalculatorT(DualExpiryChartPanel<?> panel, Range range) {
        this.range = range;
    }

    boolean accept(double x, double y) {
        return !Double.isNaN(y) && !Double.isInfinite(y) && (range == null || range.contains(x));
    }
}
