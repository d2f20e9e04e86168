/*
 * Asks each visible sub-chart that passes the filter to repaint through its chart's renderer.
 * Hidden sub-charts are skipped before the filter is consulted.
 */
package com.ib.chart;

import com.ib.chart.gui.Subchart;
import com.ib.chart.gui.SubchartFilter;
import com.ib.chart.gui.SubchartProcessor;

/** Repaints the visible sub-charts that the filter accepts. */
class SubchartRepainter implements SubchartProcessor {

    private final SubchartFilter m_filter;

    SubchartRepainter(ChartContainer window, SubchartFilter filter) {
        m_filter = filter;
    }

    @Override
    public void process(Subchart subchart) {
        if (!subchart.isHidden() && m_filter.accept(subchart)) {
            subchart.getChart().renderer().repaint(2);
        }
    }
}
