/*
 * Font change listener for the inside chart panel. The axes are laid out again before refresh is
 * called, so the refresh runs after the new layout.
 */
package com.ib.chart.insidechart;

import java.awt.Font;

import jclient.FontChangeListener;

/** Lays the chart's axes out again in the scanner font when it changes. */
class FontListener implements FontChangeListener {

    private final InsideChartPanel m_panel;

    FontListener(InsideChartPanel panel) {
        m_panel = panel;
    }

    @Override
    public void onFontChanged(Font newFont) {
        m_panel.layoutAxes();
        m_panel.refresh();
    }
}
