/*
 * Lets any row type expose the MarketData it holds.
 */
package jclient.record;

import jclient.MarketData;

/** A row that holds a market-data record. */
public interface RecordItem {
    MarketData getMarketData();
}
