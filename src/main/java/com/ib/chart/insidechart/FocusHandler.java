/*
 * Focus listener that repaints the chart view both when focus is gained and when it is lost, so
 * anything drawn from the focus state is redrawn.
 */
package com.ib.chart.insidechart;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Repaints the chart's row labels, which take the table's selection colours, when its focus changes. */
class FocusHandler extends FocusAdapter {

    private final InsideChartPanel m_panel;

    FocusHandler(InsideChartPanel panel) {
        m_panel = panel;
    }

    @Override
    public void focusGained(FocusEvent e) {
        m_panel.getChartView().repaint();
    }

    @Override
    public void focusLost(FocusEvent e) {
        m_panel.getChartView().repaint();
    }
}
