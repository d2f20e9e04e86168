/*
 * Runs after a restore. It stops at once if the frame is destroyed; otherwise it subscribes,
 * updates the dashboard and then tells the callback.
 */
package com.ib.chart;

/** Asks for the bars of every sub-chart of a restored window and refreshes its toolbar and actions. */
class RestoreTask implements Runnable {

    private final ChartContainer m_window;
    private final RestoreCallback m_callback;

    RestoreTask(ChartContainer window, RestoreCallback callback) {
        m_window = window;
        m_callback = callback;
    }

    @Override
    public void run() {
        if (m_window.frame().destroyed()) {
            return;
        }
        m_window.subscribe();
        m_window.updateDashboard();
        // A null callback is allowed and is simply skipped.
        if (m_callback != null) {
            m_callback.restored(m_window);
        }
    }
}
