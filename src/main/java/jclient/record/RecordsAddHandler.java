/*
 * Two callbacks for the user's choice: proceed with the given symbols, or switch the listed
 * records to delayed data.
 */
package jclient.record;

import java.util.Set;

/** Takes the user's choice for records whose market data is not subscribed: go on, or use delayed data. */
public interface RecordsAddHandler {
    void proceed(Set<String> symbols);

    void useDelayed(Set<MarketDataRecord> delayedRecords, Set<String> allSymbols, Set<String> addedSymbols);
}
