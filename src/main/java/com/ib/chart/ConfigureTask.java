package com.ib.chart;

/** Applies the configuration that the configure dialog changed to an auto-refreshing chart window. */
class ConfigureTask implements Runnable {

    private final ChartWindow m_window;

    ConfigureTask(ChartWindow window) {
        m_window = window;
    }

    @Override
    public void run() {
        m_window.chartConfigUpdated();
    }
}
