/*
 * Menu action labelled with the Hide_Item text that marks one toolbar item invisible and then
 * reloads the toolbar.
 */
package com.ib.chart.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ji18n.Language;

import jhmds.settings.ChartToolbarItem;

/** Takes an item off the chart toolbar. */
class ItemPopupAction extends AbstractAction {

    private final ChartToolBar m_toolBar;
    private final ChartToolbarItem m_item;

    ItemPopupAction(ChartToolBar toolBar, ChartToolbarItem item) {
        super(Language.get("Hide_Item"));
        m_toolBar = toolBar;
        m_item = item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The item's visibility changes first, so that reloadItems rebuilds the toolbar without
        // it.
        m_item.setVisible(false);
        m_toolBar.reloadItems();
    }
}
