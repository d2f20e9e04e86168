/*
 * Admits a market data entry for tick writing when isInvalid rejects it not and it has a record.
 */
package generictick;

import jclient.MarketData;

/**
 * Checks that a market data entry has a record that ticks may be written into.
 */
public class TickValidator {

    public static boolean isValid(MarketData data) {
        // && ensures record() is only read once the entry has passed isInvalid.
        return !MarketData.isInvalid(data) && data.record() != null;
    }
}
