/*
 * A chart settings dialog for a new sub-chart. When no settings are passed it builds defaults from
 * the window's chart configuration. It calls pack before centring, so its final size is known when
 * it is placed over the frame.
 */
package com.ib.chart;

import belvalio.chart.ChartSettingsFactory;
import belvalio.chart.TwsChartSettings;

import com.ib.chart.settings.gui.ChartSettingsDialog;

/** Asks the contract of a sub-chart to add to a chart window, starting from the given settings or the window's defaults. */
class AddSubChartDialog extends ChartSettingsDialog {

    AddSubChartDialog(ChartContainer window, TwsChartSettings settings) {
        super(window, settings != null ? settings : ChartSettingsFactory.create(window.chartWinConfig()));
        pack();
        setLocationRelativeTo(window.getFrame());
    }
}
