/*
 * A key for a table row holding one MarketData. Equality, hash and order all use the contract id
 * alone, so two keys for different MarketData objects with the same id are equal.
 */
package trader.common.data.table;

import jclient.MarketData;

/** Finds a table's row by its contract. */
public class MarketDataKey implements Comparable<MarketDataKey>
{
    private final MarketData m_data;

    public MarketDataKey(MarketData data)
    {
        m_data = data;
    }

    public boolean matches(MarketData other)
    {
        // Data that MarketData.isEmpty reports as empty never matches, whatever its id.
        return !MarketData.isEmpty(other) && other.getConid() == m_data.getConid();
    }

    @Override
    public int compareTo(MarketDataKey other)
    {
        // Integer.compare orders by contract id without the overflow that subtracting two ids
        // could cause.
        return Integer.compare(m_data.getConid(), other.m_data.getConid());
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof MarketDataKey && ((MarketDataKey) obj).m_data.getConid() == m_data.getConid();
    }

    @Override
    public int hashCode()
    {
        // The contract id serves as the hash, which fits equals because both use only that id.
        return m_data.getConid();
    }
}
