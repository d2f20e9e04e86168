/*
 * Stores one double per market-data unit for a single instrument in an EnumMap; all access is
 * synchronized so several threads can share the object.
 */
package jclient.record;

import java.util.EnumMap;
import java.util.Map;

import jclient.MarketData;

/** The values of a contract's market-data units as a row shows them (NaN where none came). */
public class MarketDataUnitValues {
    private final MarketData m_instrument;
    private final Map<MarketDataUnit, Double> m_values = new EnumMap<>(MarketDataUnit.class);

    public MarketDataUnitValues(MarketData instrument) {
        m_instrument = instrument;
    }

    public MarketData getInstrument() {
        return m_instrument;
    }

    public synchronized double getValue(MarketDataUnit unit) {
        Double value = m_values.get(unit);
        // A unit that was never set reads as NaN, the same as a unit explicitly set to NaN, so
        // callers cannot tell the two apart.
        return value == null ? Double.NaN : value;
    }

    public synchronized void setValue(MarketDataUnit unit, double value) {
        m_values.put(unit, value);
    }
}
