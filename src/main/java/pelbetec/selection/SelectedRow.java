/*
 * Exposes only the selected row's contract, through getMarketData.
 */
package pelbetec.selection;

import jclient.MarketData;

/**
 * The row that a tool's table has selected, as the toolbar's actions see it.
 */
public interface SelectedRow {

    MarketData getMarketData();
}
