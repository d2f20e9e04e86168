/*
 * Looks up market data by contract id in the map handed to the constructor; the id lookup never
 * adds to that map, while the combo-leg lookup adds a record built from the leg.
 */
package jclient;

import java.util.Map;

import jsecdef.ComboLeg;

/** The session's market data by contract: a contract that the server has not sent yet is added from its definition. */
public class MarketDataCache {
    private final Map<Integer, MarketData> m_marketData;

    MarketDataCache(Map<Integer, MarketData> marketData) {
        m_marketData = marketData;
    }

    public MarketData get(int conid) {
        // A missing id yields MarketData.EMPTY rather than null, and nothing is stored for it.
        return m_marketData.getOrDefault(conid, MarketData.EMPTY);
    }

    public MarketData get(ComboLeg leg) {
        // computeIfAbsent stores the new record in the shared map, so later lookups by this leg's
        // id, by either method, return that same record.
        return m_marketData.computeIfAbsent(leg.getConid(), id -> new MarketData(
                new Contract(id, leg.getSymbol(), leg.getSecType(), leg.getExchange(), leg.getCurrency(), "")));
    }
}
