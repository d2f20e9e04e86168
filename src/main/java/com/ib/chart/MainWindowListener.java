/*
 * Holds back the window's first subscribe until the welcome notification reports that the main
 * window is ready.
 */
package com.ib.chart;

import feature.welcome.WelcomeListener;

/** Asks for a chart window's bars once the main window is ready. */
class MainWindowListener implements WelcomeListener {

    private final ChartContainer m_window;

    MainWindowListener(ChartContainer window) {
        m_window = window;
    }

    @Override
    public void onReady() {
        m_window.subscribe();
    }
}
