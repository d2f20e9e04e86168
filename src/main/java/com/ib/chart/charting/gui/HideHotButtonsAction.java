/*
 * Sets the window's hot button status to HIDDEN, then asks the window to show its hot buttons and
 * update its toolbar.
 */
package com.ib.chart.charting.gui;

import java.awt.event.ActionEvent;

import jhmds.settings.HotButtonStatus;

/** Hides the hot buttons of the chart window. */
class HideHotButtonsAction extends ChartMenuNamedAction {

    HideHotButtonsAction(ChartContextMenu menu, String name) {
        super(menu, name);
    }

    @Override
    protected void perform(ActionEvent event) {
        // The status is stored first, so the two window calls after it run with HIDDEN already in
        // place.
        window().chartWindowSetting().setHotButtonStatus(HotButtonStatus.HIDDEN);
        window().onShowHotButtons();
        window().updateToolbar();
    }
}
