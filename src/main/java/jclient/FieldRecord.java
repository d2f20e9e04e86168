/*
 * An immutable pair of a market data unit and the new value it took, passed along when that field
 * changes.
 */
package jclient;

import jclient.record.MarketDataUnit;

/** A field of a contract's market data that changed: which unit, and its new value. */
public class FieldRecord {
    private final MarketDataUnit m_unit;
    private final double m_value;

    public FieldRecord(MarketDataUnit unit, double value) {
        m_unit = unit;
        m_value = value;
    }

    public MarketDataUnit getUnit() {
        return m_unit;
    }

    public double getValue() {
        return m_value;
    }
}
