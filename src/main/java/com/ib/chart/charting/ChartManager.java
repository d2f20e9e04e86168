/*
 * Implementations answer the enable checks for the alert and trade buttons, and give a RowSource
 * whose current row those buttons act on.
 */
package com.ib.chart.charting;

import pelbetec.selection.SelectedRow;

/** What the chart toolbar asks of the chart of the selected panel: which hot buttons work. */
public interface ChartManager {

    boolean canAddAlert();

    /**
     * Asked apart from canBuy and canSell; the interface ties no check to another.
     */
    boolean isTradingEnabled();

    boolean canBuy();

    boolean canSell();

    /** The chart's contract as the selected row that the hot buttons act on. */
    RowSource table();

    /** Gives the row that is selected now. */
    interface RowSource {
        SelectedRow selectedRow();
    }
}
