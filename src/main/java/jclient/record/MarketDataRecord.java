/*
 * Wraps one contract's MarketData together with an ordered set of symbols; the set starts with the
 * contract's own symbol unless MarketData.isEmpty reports the contract as empty.
 */
package jclient.record;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import jclient.MarketData;

/** A record that a window asks market data for, and the symbols that it covers. */
public class MarketDataRecord implements RecordItem {
    private final MarketData m_marketData;
    /**
     * LinkedHashSet keeps the order of first insertion and drops duplicates.
     */
    private final Set<String> m_symbols = new LinkedHashSet<>();

    public MarketDataRecord(MarketData marketData) {
        m_marketData = marketData;
        if (!MarketData.isEmpty(marketData)) {
            m_symbols.add(marketData.getSymbol());
        }
    }

    @Override
    public MarketData getMarketData() {
        return m_marketData;
    }

    public Set<String> getSymbols() {
        // Returns a read-only view: callers cannot change it, but it reflects the set's current
        // contents.
        return Collections.unmodifiableSet(m_symbols);
    }
}
