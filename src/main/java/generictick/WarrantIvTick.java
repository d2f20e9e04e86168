/*
 * Builds the ';'-joined text of a six-field volatility tick and stores it as the TOP value of that
 * tick's subscription in a contract's generic ticks.
 */
package generictick;

import jccp.MarketDataType;

import jclient.TickValue;
import jclient.record.GenericTicks;

/**
 * The warrant implied volatility competitiveness tick (dp 10516): the IB and the competitor's
 * implied volatility, quote counts and average implied volatility, as one value of the contract's
 * generic ticks.
 */
public class WarrantIvTick {
    /**
     * This string is the key the tick is subscribed under in GenericTicks.
     */
    public static final String TICK_TYPE = "10516";

    /** Gives the contract the tick as if the server had sent these values. */
    public void simulate(double ibIv, double competitorIv, int ibCount, int competitorCount, double ibAvgIv,
            double competitorAvgIv, GenericTicks ticks) {
        // The order is fixed: the two volatilities, the two counts, then the two averages. Doubles
        // are written with Double.toString, so 0.25 becomes "0.25".
        String value = ibIv + ";" + competitorIv + ";" + ibCount + ";" + competitorCount + ";" + ibAvgIv + ";" + competitorAvgIv;
        // Only the TOP market data type receives the value; other types keep whatever they held.
        ticks.subscribe(TICK_TYPE).setTick(MarketDataType.TOP, new TickValue(value));
    }
}
