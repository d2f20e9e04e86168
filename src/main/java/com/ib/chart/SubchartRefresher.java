/*
 * Holds one window and one sub-chart. When run, it checks destroyed() on the frame first, so the
 * sub-chart of a closed window is never reloaded.
 */
package com.ib.chart;

import com.ib.chart.gui.Subchart;

/** Reloads one sub-chart later, unless its window has closed meanwhile. */
class SubchartRefresher implements Runnable {

    private final ChartContainer m_window;
    private final Subchart m_subchart;

    SubchartRefresher(ChartContainer window, Subchart subchart) {
        m_window = window;
        m_subchart = subchart;
    }

    @Override
    public void run() {
        if (!m_window.frame().destroyed()) {
            m_subchart.onRefresh();
        }
    }
}
