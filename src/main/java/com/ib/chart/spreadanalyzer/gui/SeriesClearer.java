/*
 * Wraps one call of the panel's clearSubPlots in a Runnable, so the clearing can be queued instead
 * of run in place.
 */
package com.ib.chart.spreadanalyzer.gui;

/** Empties the graphs of every sub plot of a chart, on the event thread. */
class SeriesClearer implements Runnable {

    private final DualExpiryChartPanel<?> panel;

    SeriesClearer(DualExpiryChartPanel<?> panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.clearSubPlots();
    }
}
