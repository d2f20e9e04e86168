/*
 * List selection listener that repaints the chart view on every selection event, including events
 * that arrive while the selection is still adjusting.
 */
package com.ib.chart.insidechart;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Repaints the chart's row labels when the table's selected row changes. */
class SelectionHandler implements ListSelectionListener {

    private final InsideChartPanel m_panel;

    SelectionHandler(InsideChartPanel panel) {
        m_panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        m_panel.getChartView().repaint();
    }
}
