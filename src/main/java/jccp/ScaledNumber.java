/*
 * An immutable pair of a raw value and an order count.
 */
package jccp;

/**
 * A number as the market data wire sends it: a raw value (price in minimum ticks, or size) with
 * the number of orders quoting it.
 */
public class ScaledNumber {

    private final int m_count;
    private final long m_raw;

    public ScaledNumber(int count, long raw) {
        m_count = count;
        m_raw = raw;
    }

    public int count() {
        return m_count;
    }

    public long raw() {
        return m_raw;
    }

    @Override
    public String toString() {
        // Prints the raw value before the count, so raw 150 quoted by 3 orders prints "150x3".
        return m_raw + "x" + m_count;
    }
}
