/*
 * Wraps the view refresh as a Runnable; the view is read from the owner only when the task runs.
 */
package com.ib.chart.pricescan;

/** Redraws the view's series from the model. */
class RefreshTask implements Runnable {
    private final PriceScanPlotController owner;

    RefreshTask(PriceScanPlotController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getView().refreshSeries();
    }
}
