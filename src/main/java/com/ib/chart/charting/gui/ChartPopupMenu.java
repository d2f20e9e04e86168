package com.ib.chart.charting.gui;

import belvalio.chart.ChartContract;

/** The right-click menu of the charts of a window. */
public interface ChartPopupMenu {

    /** Names the contract that the window's group chose in the menu's items. */
    void updateContract(ChartContract contract);

    void destroy();
}
