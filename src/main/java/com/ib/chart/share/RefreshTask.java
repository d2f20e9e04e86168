/*
 * Runnable that calls refreshCharts with true on its manager, where UpdateTask passes false.
 */
package com.ib.chart.share;

/** Reloads the trendlines of every shared chart, the shared sets as a whole. */
class RefreshTask implements Runnable {

    private final TrendlineShareManager m_manager;

    RefreshTask(TrendlineShareManager manager) {
        m_manager = manager;
    }

    @Override
    public void run() {
        m_manager.refreshCharts(true);
    }
}
