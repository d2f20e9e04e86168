/*
 * Sets the window's hot button status to TOOLBAR, then asks the window to show its hot buttons and
 * update its toolbar; apart from the status, it works like HideHotButtonsAction.
 */
package com.ib.chart.charting.gui;

import java.awt.event.ActionEvent;

import jhmds.settings.HotButtonStatus;

/** Shows the hot buttons of the chart window on its toolbar instead of in the chart. */
class MoveHotButtonsToToolbarAction extends ChartMenuNamedAction {

    MoveHotButtonsToToolbarAction(ChartContextMenu menu, String name) {
        super(menu, name);
    }

    @Override
    protected void perform(ActionEvent event) {
        // The status is stored first, so the window calls after it run with TOOLBAR already in
        // place.
        window().chartWindowSetting().setHotButtonStatus(HotButtonStatus.TOOLBAR);
        window().onShowHotButtons();
        window().updateToolbar();
    }
}
