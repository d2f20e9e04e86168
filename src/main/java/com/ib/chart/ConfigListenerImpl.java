package com.ib.chart;

/** Applies a change of the chart configuration to its window. */
class ConfigListenerImpl implements ConfigListener {

    private final ChartWindow m_window;

    ConfigListenerImpl(ChartWindow window) {
        m_window = window;
    }

    @Override
    public void configChanged() {
        m_window.chartConfigUpdated();
    }
}
