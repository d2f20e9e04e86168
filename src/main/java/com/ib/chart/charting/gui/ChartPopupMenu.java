/*
 * Abstract popup menu for a chart window. Implementations show the contract in use and release
 * their items in destroy.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.ChartContract;

import veldaren.JtsPopupMenu;

/** The right-click menu of the charts of a window. */
public abstract class ChartPopupMenu extends JtsPopupMenu {

    /** Names the contract that the window's group chose in the menu's items. */
    public abstract void updateContract(ChartContract contract);

    public abstract void destroy();
}
