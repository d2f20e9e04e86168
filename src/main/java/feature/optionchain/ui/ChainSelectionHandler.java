/*
 * Returns the market data of the chain table's selected row object, or MarketData.EMPTY when that
 * object is not a BaseRow.
 */
package feature.optionchain.ui;

import jclient.BaseRow;
import jclient.MarketData;

import veldaren.wintab.SelectionHandler;

/** Hands the contract of the chain row selected in the option chain tab to its window group. */
class ChainSelectionHandler implements SelectionHandler {

    final OptionChainTab tab;

    ChainSelectionHandler(OptionChainTab owner) {
        this.tab = owner;
    }

    public MarketData getSelectedContract() {
        Object row = this.tab.getChainTable()
                .selectedRowObject();
        // A null selection fails the instanceof check, so no selection gives MarketData.EMPTY.
        return row instanceof BaseRow ? ((BaseRow) row).getMarketData() : MarketData.EMPTY;
    }
}
