/*
 * A single method lets order sizing go on once its market data request ends.
 */
package optionmodel.order;

import jclient.MarketData;

/**
 * Receives the market data an order's sizing asked for; null when none came.
 */
public interface MarketDataCallback {

    void onMarketData(MarketData data);
}
