/*
 * A one-method receiver of market data, usable as a lambda.
 */
package trader.common.data;

import jclient.MarketData;

/** What takes the contract of a selected row, to act on it. */
public interface DataHolder
{
    void setMarketData(MarketData data);
}
