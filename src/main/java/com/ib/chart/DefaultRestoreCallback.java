/*
 * On restore it raises the frame it was built with, not the window passed in, and only when that
 * frame is visible.
 */
package com.ib.chart;

/** Brings a restored chart window to the front. */
class DefaultRestoreCallback implements RestoreCallback {

    private final ChartContainer m_window;

    DefaultRestoreCallback(ChartContainer window) {
        m_window = window;
    }

    @Override
    public void restored(ChartContainer window) {
        if (m_window.frame().isVisible()) {
            m_window.frame().toFront();
        }
    }
}
