package jccp;

import jclient.MarketData;

import rallero.TopQuote;

/**
 * An update of a contract's top (or one depth level) of book: bid, ask and their sizes, prices
 * sent in minimum ticks of the contract.
 */
public class QuoteUpdate {

    private MarketData m_ticker;
    private final double m_minTick;
    private TopQuote m_fields;
    private QuoteValue m_bid;
    private QuoteValue m_ask;
    private QuoteValue m_bidSize;
    private QuoteValue m_askSize;

    public QuoteUpdate(MarketData ticker, double minTick, TopQuote fields) {
        m_ticker = ticker;
        m_minTick = minTick;
        m_fields = fields;
    }

    /** Points the update at a contract and the fields it carries. */
    public void bind(MarketData ticker, TopQuote fields) {
        m_ticker = ticker;
        m_fields = fields;
    }

    public MarketData ticker() {
        return m_ticker;
    }

    public TopQuote fields() {
        return m_fields;
    }

    public void setBid(QuoteValue bid) {
        m_bid = bid;
    }

    public void setAsk(QuoteValue ask) {
        m_ask = ask;
    }

    public void setBidSize(QuoteValue bidSize) {
        m_bidSize = bidSize;
    }

    public void setAskSize(QuoteValue askSize) {
        m_askSize = askSize;
    }

    /** The bid price; NaN when the update has none. */
    public double bidPrice() {
        return m_bid == null ? Double.NaN : m_bid.raw() * m_minTick;
    }

    public double askPrice() {
        return m_ask == null ? Double.NaN : m_ask.raw() * m_minTick;
    }

    /** The bid size; -1 when the update has none. */
    public long bidSize() {
        return m_bidSize == null ? -1 : m_bidSize.raw();
    }

    public long askSize() {
        return m_askSize == null ? -1 : m_askSize.raw();
    }
}
