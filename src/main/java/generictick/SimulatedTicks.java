/*
 * Admits a market data entry for made-up ticks only when it is present and has a record.
 */
package generictick;

import jclient.MarketData;

/**
 * Decides which market data the simulation hotkeys may feed with made-up ticks.
 */
public class SimulatedTicks {

    public static boolean supports(MarketData data) {
        // Thanks to &&, record() is only called on data that isMissing has passed.
        return !MarketData.isMissing(data) && data.record() != null;
    }
}
