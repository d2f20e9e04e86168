/*
 * Pairs the call and the put of one strike. The call is the row's primary contract unless it is
 * empty, in which case the put is.
 */
package trader.option.data;

import jclient.MarketData;
import jclient.MarketRowData;

/** A strike's row of a twin option chain: its call on the left side and its put on the right. */
public class OptionDataRow extends MarketRowData
{
    private final MarketData m_call;
    private final MarketData m_put;

    public OptionDataRow(MarketData call, MarketData put)
    {
        // An empty call makes the put primary, so a strike with only a put still has market data
        // for the row.
        super(MarketData.isEmpty(call) ? put : call);
        m_call = call;
        m_put = put;
    }

    public MarketData call()
    {
        return m_call;
    }

    public MarketData put()
    {
        return m_put;
    }

    /** The row shows both sides' contracts. */
    @Override
    protected MarketData[] contracts()
    {
        // Either element may be null or empty, and a new array is built on every call.
        return new MarketData[] {m_call, m_put};
    }

    /** The contract of a side: the call on the left side, the put on the right. */
    public MarketData side(boolean left)
    {
        return left ? m_call : m_put;
    }
}
