/*
 * Runnable that repaints the controller's component when it runs, and does nothing if the
 * controller has no component at that moment.
 */
package com.ib.chart.finsum;

/** Redraws the financial summary chart once the periods have stopped moving on it. */
class FinancialsTimerTask implements Runnable {

    private final FinancialsChartController m_controller;

    FinancialsTimerTask(FinancialsChartController controller) {
        m_controller = controller;
    }

    @Override
    public void run() {
        if (m_controller.getComponent() != null) {
            m_controller.getComponent().repaint();
        }
    }
}
