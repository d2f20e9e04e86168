/*
 * Every method has an empty default, so implementers override only what they need.
 */
package trader.common.data;

import jclient.MarketData;

/** Receives the market data that a subscription delivers. */
public interface DataListener
{
    default void onData(MarketData data)
    {
    }

    default void onData(MarketData[] data)
    {
        // Forwards each element in order, null slots included.
        for (MarketData item : data) {
            onData(item);
        }
    }

    default void onError(String message)
    {
    }
}
