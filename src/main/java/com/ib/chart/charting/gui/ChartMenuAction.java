/*
 * Base for chart context-menu actions. It keeps the menu that created it and looks up the chart,
 * window and plot through ChartContextMenu's static methods on every call. Subclasses therefore
 * act on whatever chart the menu currently refers to.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.ChartWindow;
import com.ib.chart.charting.Chart;
import com.ib.chart.charting.plot.PlotStyles;

import trader.action.LayoutCustomizeAction;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** An item of a chart's right-click menu; it acts on the chart that the menu was opened on. */
abstract class ChartMenuAction extends LayoutCustomizeAction {

    private final ChartContextMenu m_menu;

    ChartMenuAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag) {
        super(tag, flag);
        m_menu = menu;
    }

    /**
     * A variant for actions identified by a plain name instead of a column tag.
     */
    ChartMenuAction(ChartContextMenu menu, String name, CommonFlag flag) {
        super(name, flag);
        m_menu = menu;
    }

    /**
     * Looked up each time instead of cached, so a change in the menu's chart is seen at once.
     */
    Chart chart() {
        return ChartContextMenu.getChart(m_menu);
    }

    ChartWindow window() {
        return chart().getChartWindow();
    }

    PlotStyles plot() {
        return ChartContextMenu.plotOf(m_menu);
    }

    ChartContextMenu menu() {
        return m_menu;
    }
}
