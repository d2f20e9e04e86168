/*
 * Hides the legend of the window's current panel by toggling it, but only when that panel's
 * settings say the legend is shown.
 */
package com.ib.chart.charting.gui;

import java.awt.event.ActionEvent;

/** Hides the legend of the chart that the menu was opened on. */
class HideLegendAction extends ChartMenuNamedAction {

    HideLegendAction(ChartContextMenu menu, String name) {
        super(menu, name);
    }

    @Override
    protected void perform(ActionEvent event) {
        // While the legend is already hidden the action does nothing, so the toggle cannot turn it
        // back on.
        if (window().getCurrentPanel().getSettings().isShowLegend()) {
            window().onToggleLegend();
        }
    }
}
