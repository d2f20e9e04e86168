/*
 * Change listener for the table's scrolling. On each change it first aligns the chart with the
 * table, then repaints the chart view.
 */
package com.ib.chart.insidechart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Keeps the chart level with the table while the table scrolls. */
class ViewportListener implements ChangeListener {

    private final InsideChartPanel m_panel;

    ViewportListener(InsideChartPanel panel) {
        m_panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        m_panel.alignWithTable();
        m_panel.getChartView().repaint();
    }
}
