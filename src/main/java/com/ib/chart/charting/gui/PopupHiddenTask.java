/*
 * Destroys a context menu when run, but only if the menu is not visible at that moment.
 */
package com.ib.chart.charting.gui;

/** Destroys a chart's right-click menu once it has been hidden. */
class PopupHiddenTask implements Runnable {

    private final ChartContextMenu m_menu;

    PopupHiddenTask(ChartContextMenu menu) {
        m_menu = menu;
    }

    @Override
    public void run() {
        // The check is made when the task runs, so a menu shown again before then is kept.
        if (!m_menu.isVisible()) {
            m_menu.destroy();
        }
    }
}
