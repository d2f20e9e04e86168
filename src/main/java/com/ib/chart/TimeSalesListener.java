/*
 * When the selector is confirmed, opens time and sales for the selected panel's data source.
 * Cancelling does nothing.
 */
package com.ib.chart;

import feature.selector.menu.SelectorListener;

/** Opens the time and sales of the chart's contract once the time and sales selector is confirmed. */
class TimeSalesListener implements SelectorListener {

    private final ChartContainer m_window;

    TimeSalesListener(ChartContainer window) {
        m_window = window;
    }

    @Override
    public void onOK() {
        // Needs a panel to be selected at the moment of confirmation.
        belvalio.TimeSalesContent.open(m_window.getCurrentPanel().getSettings().dataSource());
    }

    @Override
    public void onCancel() {
    }
}
