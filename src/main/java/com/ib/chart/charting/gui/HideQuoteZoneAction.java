/*
 * Hides the chart's quote zone and redraws the chart; a chart without a quote zone is left alone.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.Chart;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;

/** Hides the quote zone above the chart. */
class HideQuoteZoneAction extends ChartMenuAction {

    private final Chart m_chart;

    HideQuoteZoneAction(ChartContextMenu menu, String name, Chart chart) {
        // Passes a null flag; the cast selects the overload that takes a CommonFlag.
        super(menu, name, (CommonFlag) null);
        m_chart = chart;
    }

    @Override
    public void doAction(ActionEvent event) {
        // getQuoteZone can return null, so it is checked before the zone is used.
        if (m_chart.getQuoteZone() != null) {
            m_chart.getQuoteZone().setVisible(false);
            m_chart.refreshDisplay();
        }
    }
}
