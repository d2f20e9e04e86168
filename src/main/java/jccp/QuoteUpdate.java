/*
 * A depth request tied to a contract and its field set; it turns raw tick counts into prices by
 * multiplying by the contract's minimum tick, fixed at construction.
 */
package jccp;

import jclient.MarketData;

import rallero.TopQuote;

/**
 * An update of a contract's top (or one depth level) of book: bid, ask and their sizes, prices
 * sent in minimum ticks of the contract.
 */
public class QuoteUpdate extends DepthRequest {

    private MarketData m_ticker;
    private final double m_minTick;
    private TopQuote m_fields;

    public QuoteUpdate(MarketData ticker, double minTick, TopQuote fields) {
        m_ticker = ticker;
        m_minTick = minTick;
        m_fields = fields;
    }

    /** Points the update at a contract and the fields it carries. */
    public void bind(MarketData ticker, TopQuote fields) {
        // Rebinds the update for reuse; the minimum tick stays the one given to the constructor.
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
        // QuoteValue is a ScaledNumber, so the value is stored as the base class's bid price.
        setBidPrice(bid);
    }

    public void setAsk(QuoteValue ask) {
        setAskPrice(ask);
    }

    /** The bid price; NaN when the update has none. */
    public double bidPrice() {
        // Multiplies the raw ticks by the tick: raw 12345 with a tick of 0.01 gives 123.45.
        return bid() == null ? Double.NaN : bid().raw() * m_minTick;
    }

    public double askPrice() {
        return ask() == null ? Double.NaN : ask().raw() * m_minTick;
    }
}
