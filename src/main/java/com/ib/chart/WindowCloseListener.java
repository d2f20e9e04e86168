/*
 * Handles only windowClosing and sends it to onSessionExit. All other window events fall to
 * WindowAdapter's empty methods.
 */
package com.ib.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing a chart window goes through its exit (as when the session ends), which asks for confirmation and cleans up. */
class WindowCloseListener extends WindowAdapter {

    private final ChartContainer m_window;

    WindowCloseListener(ChartContainer window) {
        m_window = window;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        m_window.onSessionExit();
    }
}
