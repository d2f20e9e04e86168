/*
 * Wraps one call of the panel's applyDomainRange, with a range fixed at construction, in a
 * Runnable; a null range is passed through unchanged.
 */
package com.ib.chart.spreadanalyzer.gui;

import org.jfree.data.Range;

/** Applies a new range of the underlying to a chart, on the event thread. */
class DomainRangeUpdater implements Runnable {

    private final DualExpiryChartPanel<?> panel;
    private final Range range;

    DomainRangeUpdater(DualExpiryChartPanel<?> panel, Range range) {
        this.panel = panel;
        this.range = range;
    }

    @Override
    public void run() {
        panel.applyDomainRange(range);
    }
}
