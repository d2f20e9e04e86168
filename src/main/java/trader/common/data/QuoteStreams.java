/*
 * Hands out one QuoteStream per row, created on first request and reused afterwards.
 */
package trader.common.data;

import java.util.Map;
import java.util.WeakHashMap;

import jclient.MarketData;
import jclient.record.ComboStreams;

/** The quote streams of one contract, one for each row that shows it. */
public class QuoteStreams
{
    private final MarketData m_data;
    /**
     * Weak keys let an entry go once its row is no longer referenced elsewhere; WeakHashMap is not
     * thread-safe, hence the synchronized accessor.
     */
    private final Map<ComboStreams, QuoteStream> m_streams = new WeakHashMap<ComboStreams, QuoteStream>();

    public QuoteStreams(MarketData data)
    {
        m_data = data;
    }

    public synchronized QuoteStream streamFor(ComboStreams row)
    {
        return m_streams.computeIfAbsent(row, r -> new QuoteStream(m_data));
    }
}
