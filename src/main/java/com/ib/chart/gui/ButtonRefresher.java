/*
 * Runnable that calls restoreButtons on a toolbar only while the toolbar is displayable, so a
 * toolbar taken out of its window before the task runs is left alone.
 */
package com.ib.chart.gui;

/** Refreshes the hot buttons of a chart toolbar on the event thread, unless its window has closed meanwhile. */
class ButtonRefresher implements Runnable {

    private final ChartToolBar m_toolBar;

    ButtonRefresher(ChartToolBar toolBar) {
        m_toolBar = toolBar;
    }

    @Override
    public void run() {
        if (m_toolBar.isDisplayable()) {
            m_toolBar.restoreButtons();
        }
    }
}
