/*
 * Records in each sub-chart's settings whether the frame is maximized and whether the trades
 * overlay is shown.
 */
package com.ib.chart;

import com.ib.chart.gui.Subchart;

import java.awt.Frame;

/** Writes the state of a sub-chart that its settings keep, before the window setting is saved. */
class SaveSubchartProcessor implements com.ib.chart.gui.SubchartProcessor {

    private final ChartContainer m_window;

    SaveSubchartProcessor(ChartContainer window) {
        m_window = window;
    }

    @Override
    public void process(Subchart subchart) {
        // Both bits of MAXIMIZED_BOTH must be set, so a frame maximized in only one direction
        // counts as not maximized.
        subchart.getSettings().setMaximized((m_window.frame().getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH);
        subchart.getSettings().setShowTrades(subchart.tradesOverlay().isShown());
    }
}
