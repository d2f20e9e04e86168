/*
 * Hooks the View menu's opening to updateViewMenu. Closing or cancelling the menu does nothing.
 */
package com.ib.chart;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** Rebuilds the chart window's View menu each time it opens, so its check marks are current. */
class ViewMenuListener implements MenuListener {

    private final ChartWindow m_window;

    ViewMenuListener(ChartWindow window) {
        m_window = window;
    }

    @Override
    public void menuSelected(MenuEvent e) {
        m_window.updateViewMenu();
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }
}
