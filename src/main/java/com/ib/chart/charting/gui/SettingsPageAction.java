/*
 * Opens the settings page given at construction; the action holds no other state.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.settings.gui.SettingsPage;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;

/** Opens a settings page of the chart. */
class SettingsPageAction extends ChartMenuAction {

    private final SettingsPage m_page;

    SettingsPageAction(ChartContextMenu menu, String name, CommonFlag flag, SettingsPage page) {
        super(menu, name, flag);
        m_page = page;
    }

    @Override
    public void doAction(ActionEvent event) {
        // What opening shows is up to the page.
        m_page.open();
    }
}
