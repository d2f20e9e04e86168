/*
 * Applies a loaded chart setting to this same window through setDef, reusing the window's own
 * restore callback.
 */
package com.ib.chart;

import belvalio.chart.ChartWindowSetting;

import jhmds.ChartLoader;

/** Shows a chart definition opened from a chart window in that same window. */
class SameWindowChartLoader implements ChartLoader {

    private final ChartWindow m_window;

    SameWindowChartLoader(ChartWindow window) {
        m_window = window;
    }

    @Override
    public void load(ChartWindowSetting setting) {
        m_window.setDef(setting, m_window.restoreCallback());
    }
}
