/*
 * Forwards every configuration change to the window's chartConfigUpdated, whichever setting
 * changed.
 */
package com.ib.chart;

import jhmds.HmdsListener;

/** Applies a change of the chart configuration to its window. */
class ConfigListenerImpl implements ConfigListener {

    private final HmdsListener m_window;

    ConfigListenerImpl(HmdsListener window) {
        m_window = window;
    }

    @Override
    public void configChanged() {
        m_window.chartConfigUpdated();
    }
}
