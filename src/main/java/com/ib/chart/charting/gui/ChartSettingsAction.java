/*
 * Asks the chart's window to open the primary chart's parameters. It uses the chart passed to the
 * constructor, not the one the menu resolves.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.Chart;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;

/** Opens the parameters of the chart. */
class ChartSettingsAction extends ChartMenuAction {

    private final Chart m_chart;

    ChartSettingsAction(ChartContextMenu menu, String name, CommonFlag flag, Chart chart) {
        super(menu, name, flag);
        m_chart = chart;
    }

    @Override
    public void doAction(ActionEvent event) {
        m_chart.getChartWindow().onPrimaryChartParameters();
    }
}
