/*
 * Registers itself on the window's frame when it is constructed, and forwards wheel events to the
 * window while a current panel exists. uninstall takes it off the frame again.
 */
package com.ib.chart.gui;

import com.ib.chart.ChartContainer;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/** Passes the mouse wheel over a chart window on to its selected sub-chart, which zooms. */
public class ChartMouseListener implements MouseWheelListener {

    private final ChartContainer m_window;

    public ChartMouseListener(ChartContainer window) {
        m_window = window;
        window.frame().addMouseWheelListener(this);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Wheel events that arrive with no current panel are dropped.
        if (m_window.getCurrentPanel() != null) {
            m_window.scrollMouse(e);
        }
    }

    public void uninstall() {
        m_window.frame().removeMouseWheelListener(this);
    }
}
