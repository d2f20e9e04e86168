/*
 * Recomputes the controller's domain positions on every plot change. It reads the controller's
 * periodRange, chartPanel and domainAxis fields directly, which is why it sits in the controller's
 * package.
 */
package com.ib.chart.finsum;

import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.event.PlotChangeListener;

/** Works out where the periods fall on the chart again when its plot changes. */
class FinancialsPlotChangeListener implements PlotChangeListener {

    private final FinancialsChartController m_controller;

    FinancialsPlotChangeListener(FinancialsChartController controller) {
        m_controller = controller;
    }

    @Override
    public void plotChanged(PlotChangeEvent event) {
        // Nothing happens until both the period range and the chart panel are set, so plot changes
        // that come earlier are dropped.
        if (m_controller.periodRange != null && m_controller.chartPanel != null) {
            m_controller.updateDomainPositions(m_controller.domainAxis);
        }
    }
}
