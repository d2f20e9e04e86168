/*
 * A list of string keys that marks contracts for delayed data; a record is delayed when its key is
 * in the list.
 */
package belvalio;

import java.util.ArrayList;

import jclient.MarketData;
import jclient.record.MarketDataRecord;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The contracts that the user chose to see delayed market data for, by their keys.
 */
@SuppressWarnings("serial")
public class DelayedMarketDataList extends ArrayList<String> implements ListOfXmlables<String>, DontObfuscate {

    public Class<String> getItemClass() {
        return String.class;
    }

    public String getTitle() {
        return null;
    }

    /**
     * The key of a record's contract: its symbol and security type, or null for a record without
     * market data.
     */
    public static String keyOf(MarketDataRecord record) {
        MarketData data = record == null ? null : record.getMarketData();
        if (MarketData.isNullOrEmpty(data)) {
            return null;
        }
        // Symbol ABC with security type OPT gives ABC@OPT; a null or empty type gives the bare
        // symbol ABC.
        return data.getSecType() == null || data.getSecType().isEmpty() ? data.getSymbol()
            : data.getSymbol() + "@" + data.getSecType();
    }

    public boolean isDelayed(MarketDataRecord record) {
        String key = keyOf(record);
        // A record without a key is never delayed.
        return key != null && contains(key);
    }
}
