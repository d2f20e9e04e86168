/*
 * Holds one exchange's contracts in a thread-safe map keyed by upper-cased symbol, so lookups
 * ignore letter case.
 */
package jclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The contracts of one exchange that the session holds, by symbol. */
public class ExchangeData {
    private final String m_exchange;
    private final Map<String, MarketData> m_markets = new ConcurrentHashMap<>();

    ExchangeData(String exchange) {
        m_exchange = exchange;
    }

    public String getExchange() {
        return m_exchange;
    }

    void add(MarketData data) {
        // A later contract with the same symbol, in any case, replaces the earlier one; the symbol
        // must not be null.
        m_markets.put(data.getSymbol().toUpperCase(), data);
    }

    /** The contract of the symbol at this exchange, or null. */
    public MarketData marketFor(String symbol) {
        // Upper-casing matches add, so marketFor("ibm") finds a contract that was added as "IBM".
        return symbol == null ? null : m_markets.get(symbol.toUpperCase());
    }
}
