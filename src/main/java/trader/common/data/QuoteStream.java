/*
 * Keeps the market data it was made for and a duplicate-free list of listeners; whether it is
 * enabled is read live from the data's rating.
 */
package trader.common.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jclient.MarketData;

/** The quote stream of a contract as one row follows it; it is enabled while quotes come in for the contract. */
public class QuoteStream
{
    private final MarketData m_data;
    /**
     * Copy-on-write, so listeners can be added or removed while the list is being iterated.
     */
    private final List<QuoteDataListener> m_listeners = new CopyOnWriteArrayList<QuoteDataListener>();

    public QuoteStream(MarketData data)
    {
        m_data = data;
    }

    public void addListener(QuoteDataListener listener)
    {
        if (!m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    public void removeListener(QuoteDataListener listener)
    {
        m_listeners.remove(listener);
    }

    public boolean isEnabledFlag()
    {
        // A missing rating means disabled.
        return m_data.getRating() != null && m_data.getRating().isActive();
    }
}
