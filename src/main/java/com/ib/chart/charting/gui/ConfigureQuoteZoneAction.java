/*
 * Makes the quote zone visible, then asks the chart window to open its configuration at the quote
 * zone's section, keyed by the QUOTE_ZONE tag.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.Chart;
import com.ib.chart.charting.quote.QuoteZone;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;
import trader.common.tag.TagConstants;

/** Opens the quote zone's section of the chart configuration. */
class ConfigureQuoteZoneAction extends ChartMenuAction {

    private final Chart m_chart;
    private final QuoteZone m_zone;

    ConfigureQuoteZoneAction(ChartContextMenu menu, String name, Chart chart, QuoteZone zone) {
        // The cast selects the parent constructor that takes a String name; this action has no
        // flag.
        super(menu, name, (CommonFlag) null);
        m_chart = chart;
        m_zone = zone;
    }

    @Override
    public void doAction(ActionEvent event) {
        // Visibility is set before the configuration opens and is not reverted if the user
        // cancels.
        m_zone.setVisible(true);
        m_chart.getChartWindow().onConfigure(TagConstants.QUOTE_ZONE.getKey());
    }
}
