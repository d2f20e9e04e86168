/*
 * Wraps another MarketData with the same contract and forwards its record and rating cell, so both
 * show the same values; every other member stays this object's own.
 */
package jclient;

/** Market data that stands for another's: a wrapper whose values are its delegate's. */
public class DelegatingMarketData extends MarketData {
    private final MarketData m_delegate;

    public DelegatingMarketData(MarketData delegate) {
        super(delegate.contract());
        m_delegate = delegate;
    }

    public MarketData getDelegate() {
        return m_delegate;
    }

    /**
     * Lets callers tell a wrapper from real data and reach the wrapped object through getDelegate.
     */
    @Override
    public boolean isDelegating() {
        return true;
    }

    @Override
    public Record record() {
        return m_delegate.record();
    }

    @Override
    public RatingCell ratingCell() {
        return m_delegate.ratingCell();
    }
}
