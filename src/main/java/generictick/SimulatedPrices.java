/*
 * Holds an override bid and ask stored in scaled units, which the accessors divide back by the
 * scale. The NONE sentinel marks that no override applies.
 */
package generictick;

/**
 * Bid and ask prices that a market data simulation puts in place of a contract's quotes, in the
 * contract's price scale; NONE leaves the quotes as they come.
 */
public class SimulatedPrices {

    /**
     * NONE has NaN prices, but isActive tests identity, so any other instance counts as active
     * even when its prices are NaN.
     */
    public static final SimulatedPrices NONE = new SimulatedPrices(Double.NaN, Double.NaN, 1);

    private final double m_bid;
    private final double m_ask;
    private final double m_scale;

    public SimulatedPrices(double bid, double ask, double scale) {
        m_bid = bid;
        m_ask = ask;
        m_scale = scale;
    }

    /**
     * Compares references, not prices.
     */
    public boolean isActive() {
        return this != NONE;
    }

    public double bid() {
        // For example, a stored bid of 12345 with scale 100 gives 123.45. A scale of 0 gives an
        // infinite or NaN price.
        return m_bid / m_scale;
    }

    public double ask() {
        return m_ask / m_scale;
    }
}
