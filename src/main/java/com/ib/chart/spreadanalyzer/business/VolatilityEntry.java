/*
 * Holds one contract's implied volatility, which may be null and never changes after construction;
 * toString gives "null" when the value is missing.
 */
package com.ib.chart.spreadanalyzer.business;

/** The implied volatility a spread analysis holds for one contract. */
final class VolatilityEntry {
    private final Double m_volatility;

    VolatilityEntry(Double volatility) {
        m_volatility = volatility;
    }

    Double getVolatility() {
        return m_volatility;
    }

    @Override
    public String toString() {
        return String.valueOf(m_volatility);
    }
}
