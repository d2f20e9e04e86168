/*
 * A single-method callback, so it can be written as a lambda.
 */
package trader.common.data;

import jclient.MarketData;

/** Told once a symbol has been resolved: the contract's market data, empty when nothing matched. */
public interface DataResolvedListener
{
    void onDataResolved(MarketData securityData);
}
