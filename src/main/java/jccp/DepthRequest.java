/*
 * A mutable carrier of one book level's values, each a ScaledNumber that stays null until its
 * setter runs. Subclasses read the prices through the protected bid() and ask(). Sizes are read
 * back as raw longs through raw(), which turns an unset value into -1.
 */
package jccp;

/**
 * The values of one level of a contract's book as a depth request carries them: bid and ask
 * prices and sizes, last, low and high price; a simulated request comes from the simulation
 * hotkeys, not from the market data farm.
 */
public class DepthRequest {

    private boolean m_simulated;
    private ScaledNumber m_bid;
    private ScaledNumber m_ask;
    private ScaledNumber m_bidSize;
    private ScaledNumber m_askSize;
    private ScaledNumber m_last;
    private ScaledNumber m_low;
    private ScaledNumber m_high;

    public boolean isSimulated() {
        return m_simulated;
    }

    public void setSimulated(boolean simulated) {
        m_simulated = simulated;
    }

    public void setBidPrice(ScaledNumber bid) {
        m_bid = bid;
    }

    public void setAskPrice(ScaledNumber ask) {
        m_ask = ask;
    }

    public void setBidSize(ScaledNumber bidSize) {
        m_bidSize = bidSize;
    }

    public void setAskSize(ScaledNumber askSize) {
        m_askSize = askSize;
    }

    public void setLastPrice(ScaledNumber last) {
        m_last = last;
    }

    public void setLowPrice(ScaledNumber low) {
        m_low = low;
    }

    public void setHighPrice(ScaledNumber high) {
        m_high = high;
    }

    protected static long raw(ScaledNumber value) {
        // Returns -1 for an unset value and the raw number otherwise; a size of 500 quoted by
        // three orders returns 500.
        return value == null ? -1 : value.raw();
    }

    protected ScaledNumber bid() {
        return m_bid;
    }

    protected ScaledNumber ask() {
        return m_ask;
    }

    /** The bid size; -1 when the request has none. */
    public long bidSize() {
        return raw(m_bidSize);
    }

    public long askSize() {
        // Works like bidSize: -1 when no ask size was set.
        return raw(m_askSize);
    }
}
