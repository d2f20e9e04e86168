/*
 * Font listener bound to a chart toolbar. Any font change makes the toolbar update its fonts; the
 * new font itself is not passed on.
 */
package com.ib.chart.gui;

import java.awt.Font;

import jclient.FontListener;

/** Gives the chart toolbar and its buttons the chart font when it changes. */
class ChartFontListener extends FontListener {

    private final ChartToolBar m_toolBar;

    ChartFontListener(ChartToolBar toolBar) {
        super(toolBar);
        m_toolBar = toolBar;
    }

    @Override
    public void fontChanged(Font font) {
        m_toolBar.updateFonts();
    }
}
