package com.ib.chart;

import feature.selector.menu.SelectorListener;

/** Shows the chart's contract once the time and sales selector is confirmed. */
class TimeSalesListener implements SelectorListener {

    private final ChartContainer m_window;

    TimeSalesListener(ChartContainer window) {
        m_window = window;
    }

    @Override
    public void onOK() {
        m_window.frame().toFront();
    }

    @Override
    public void onCancel() {
    }
}
