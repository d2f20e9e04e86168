/*
 * Holds the immutable inputs of one option valuation, which OptionModel and VolatilitySolver read
 * through the accessors. Nothing is validated here; the solver's own checks reject a non-positive
 * underlying, strike or years.
 */
package optionmodel;

/**
 * What an option's model value depends on besides volatility: the underlying's price, the strike,
 * the years to expiry, the interest rate and dividend yield (continuous, as fractions) and the
 * right.
 */
public class ModelInputs {

    private final double m_underlying;
    private final double m_strike;
    private final double m_years;
    private final double m_rate;
    private final double m_dividendYield;
    private final boolean m_call;

    public ModelInputs(double underlying, double strike, double years, double rate, double dividendYield, boolean call) {
        m_underlying = underlying;
        m_strike = strike;
        m_years = years;
        m_rate = rate;
        m_dividendYield = dividendYield;
        m_call = call;
    }

    /** The option's inputs at another underlying price. */
    public ModelInputs(double underlying, ModelInputs option) {
        // Everything but the underlying is taken from the given option: for example, new
        // ModelInputs(101, in) revalues the same contract at 101.
        this(underlying, option.m_strike, option.m_years, option.m_rate, option.m_dividendYield, option.m_call);
    }

    public double underlying() {
        return m_underlying;
    }

    public double strike() {
        return m_strike;
    }

    public double years() {
        return m_years;
    }

    public double rate() {
        return m_rate;
    }

    public double dividendYield() {
        return m_dividendYield;
    }

    public boolean isCall() {
        return m_call;
    }
}
