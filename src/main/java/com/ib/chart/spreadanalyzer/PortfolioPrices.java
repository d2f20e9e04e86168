/*
 * Values a portfolio entry from its holder's data, scaled by the multiplier; an entry of any other
 * type gets NaN.
 */
package com.ib.chart.spreadanalyzer;

import feature.performance.portfolio.PortfolioEntry;

import jclient.record.ContractPrices;
import jclient.record.FrozenSnapshot;

/** The price a spread analysis values one of its entries at. */
public final class PortfolioPrices {
    private PortfolioPrices() {
    }

    /**
     * The last price of the entry's snapshot, else its contract's current price, times the
     * multiplier; NaN for an entry that holds no market data.
     */
    public static double getPrice(PortfolioEntry entry, double multiplier) {
        if (!(entry instanceof MarketDataHolder))
            return Double.NaN;
        MarketDataHolder holder = (MarketDataHolder) entry;
        FrozenSnapshot snapshot = holder.getSnapshot();
        double last = (snapshot == null) ? Double.NaN : snapshot.getLast();
        // A last price that is NaN, zero, negative or Double.MAX_VALUE falls back to the
        // contract's price; for example, a last of 2.5 with multiplier 100 gives 250.
        double price = (last > 0 && last != Double.MAX_VALUE) ? last : ContractPrices.priceOf(holder.getContract());
        return price * multiplier;
    }
}
