/*
 * Wraps chartConfigUpdated in a Runnable, so the call can be handed to whatever runs tasks.
 */
package com.ib.chart;

import jhmds.HmdsListener;

/** Applies the configuration that the configure dialog changed to an auto-refreshing chart window. */
class ConfigureTask implements Runnable {

    private final HmdsListener m_window;

    ConfigureTask(HmdsListener window) {
        m_window = window;
    }

    @Override
    public void run() {
        m_window.chartConfigUpdated();
    }
}
