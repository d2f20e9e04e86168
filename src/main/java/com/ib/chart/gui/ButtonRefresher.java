package com.ib.chart.gui;

/** Refreshes the hot buttons of a chart toolbar on the event thread. */
class ButtonRefresher implements Runnable {

    private final ChartToolBar m_toolBar;

    ButtonRefresher(ChartToolBar toolBar) {
        m_toolBar = toolBar;
    }

    @Override
    public void run() {
        m_toolBar.restoreButtons();
    }
}
