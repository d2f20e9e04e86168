/*
 * A popup with Refresh (left out when closeOnly is set) and Close. When built, it is installed as
 * the right-click menu of every sub-chart the container holds.
 */
package com.ib.chart;

import belvalio.chart.ChartContract;

import com.ib.chart.charting.gui.ChartPopupMenu;
import com.ib.chart.gui.Subchart;

import javax.swing.JMenuItem;

import ji18n.Language;

/** The right-click menu of a thumbnail chart: refresh it, or close it. */
class ThumbnailPopupMenu extends ChartPopupMenu {

    /**
     * The window receives the commands and the container supplies the sub-charts. Sub-charts added
     * later do not get this menu.
     */
    ThumbnailPopupMenu(final ChartContainer window, boolean closeOnly, ChartContainer container) {
        if (!closeOnly) {
            JMenuItem refresh = new JMenuItem(Language.get("Refresh"));
            refresh.addActionListener(e -> window.onRefresh());
            add(refresh);
        }
        JMenuItem close = new JMenuItem(Language.get("Close"));
        close.addActionListener(e -> window.onExit());
        add(close);
        for (Subchart subchart : container.subcharts()) {
            subchart.getChart().renderer().setPopupMenu(this);
        }
    }

    /**
     * Left empty because the menu shows nothing about the contract, so a contract change needs no
     * update.
     */
    @Override
    public void updateContract(ChartContract contract) {
    }

    @Override
    public void destroy() {
        // Destroying only empties the menu of its items.
        removeAll();
    }
}
