/*
 * Extends ThemeSupport so that a theme change also repaints the chart window, but only while the
 * container reports a toolbar. The parent's key handling always runs first.
 */
package com.ib.chart;

import veldaren.ThemeSupport;

/** The theme support of a chart window. */
class ChartThemeSupport extends ThemeSupport {

    private final java.awt.Component m_window;
    private final ChartContainer m_container;

    ChartThemeSupport(java.awt.Component window, ChartContainer container) {
        m_window = window;
        m_container = container;
    }

    @Override
    public void setThemeKey(String themeKey) {
        super.setThemeKey(themeKey);
        if (m_container.chartToolBar() != null) {
            m_window.repaint();
        }
    }
}
