/*
 * A quote-table row, made either from row values or from a contract's market data.
 */
package jclient;

import jtable.row.RowValues;

/** A row of a quote table. */
public class Item extends MarketRowData {
    public Item(RowValues values) {
        super(values);
    }

    public Item(MarketData marketData) {
        super(marketData);
    }
}
