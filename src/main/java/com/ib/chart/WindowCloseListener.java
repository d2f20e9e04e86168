package com.ib.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing a chart window goes through its exit, which asks for confirmation and cleans up. */
class WindowCloseListener extends WindowAdapter {

    private final ChartWindow m_window;

    WindowCloseListener(ChartWindow window) {
        m_window = window;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        m_window.onExit();
    }
}
