package com.ib.chart;

/** Brings a restored chart window to the front. */
class DefaultRestoreCallback implements RestoreCallback {

    private final ChartWindow m_window;

    DefaultRestoreCallback(ChartWindow window) {
        m_window = window;
    }

    @Override
    public void restored(ChartWindow window) {
        if (m_window.isVisible()) {
            m_window.toFront();
        }
    }
}
