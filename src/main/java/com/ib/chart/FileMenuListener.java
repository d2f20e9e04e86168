/*
 * Hooks the File menu's opening to updateFileMenu. Deselecting or cancelling the menu does
 * nothing, because only the opening needs fresh contents.
 */
package com.ib.chart;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** Rebuilds the chart window's File menu each time it opens, so the recent files are current. */
class FileMenuListener implements MenuListener {

    private final ChartWindow m_window;

    FileMenuListener(ChartWindow window) {
        m_window = window;
    }

    @Override
    public void menuSelected(MenuEvent e) {
        m_window.updateFileMenu();
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }
}
