/*
 * Reloads all of the window's sub-charts through refreshSubcharts on any configuration change it
 * hears.
 */
package com.ib.chart;

/** Reloads the index charts of a window when the native-top market data setting changes. */
class MdSettingsListener implements ConfigListener {

    private final ChartWindow m_window;

    MdSettingsListener(ChartWindow window) {
        m_window = window;
    }

    @Override
    public void configChanged() {
        m_window.refreshSubcharts();
    }
}
