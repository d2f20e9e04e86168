/*
 * Named-action base for menu items that only need the chart window. The window is looked up from
 * the menu on each call.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.ChartWindow;

import trader.action.NamedAction;

/** A named item of a chart's right-click menu that acts on the chart's window. */
abstract class ChartMenuNamedAction extends NamedAction {

    private final ChartContextMenu m_menu;

    ChartMenuNamedAction(ChartContextMenu menu, String name) {
        super(name);
        m_menu = menu;
    }

    ChartWindow window() {
        return ChartContextMenu.getChart(m_menu).getChartWindow();
    }
}
