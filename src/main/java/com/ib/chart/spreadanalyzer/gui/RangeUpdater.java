/*
 * Behaves exactly like RangeCalculatorT, with the domain axis range as the range that x must fall
 * in.
 */
package com.ib.chart.spreadanalyzer.gui;

import org.jfree.data.Range;

/** The points that count for the value range of a plot when the range of its domain axis changes. */
class RangeUpdater extends RangeCalculatorT {

    RangeUpdater(DualExpiryChartPanel<?> panel, Range domainRange) {
        super(panel, domainRange);
    }
}
