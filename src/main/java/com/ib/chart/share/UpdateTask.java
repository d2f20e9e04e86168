/*
 * Runnable that calls refreshCharts with false on its manager, where RefreshTask passes true for
 * the whole shared sets.
 */
package com.ib.chart.share;

/** Reloads the trendlines of the charts whose shared drawings changed. */
class UpdateTask implements Runnable {

    private final TrendlineShareManager m_manager;

    UpdateTask(TrendlineShareManager manager) {
        m_manager = manager;
    }

    @Override
    public void run() {
        m_manager.refreshCharts(false);
    }
}
