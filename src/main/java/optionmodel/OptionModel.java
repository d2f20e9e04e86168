/*
 * Computes values and greeks from ModelInputs and a volatility, using a shared d1 term and its own
 * normal distribution. The VolatilitySolver it owns calls back into price to invert it.
 */
package optionmodel;

/**
 * European option values and greeks by the Black-Scholes-Merton formula.
 */
public class OptionModel {

    private final VolatilitySolver m_solver = new VolatilitySolver(this);

    public VolatilitySolver getVolatilitySolver() {
        return m_solver;
    }

    /**
     * Needs years and vol above zero, since it divides by vol times the root of years; price
     * guards against this, while the greeks assume it.
     */
    private static double d1(ModelInputs in, double vol) {
        return (Math.log(in.underlying() / in.strike()) + (in.rate() - in.dividendYield() + vol * vol / 2) * in.years())
                / (vol * Math.sqrt(in.years()));
    }

    /** The option's value; at expiry (or zero volatility) its discounted intrinsic value. */
    public double price(ModelInputs in, double vol) {
        // Dividend-discounted spot and rate-discounted strike. With S = K = 100, one year, r = q =
        // 0 and vol 0.2, d1 = 0.1 and d2 = -0.1, and the call is 100 × (N(0.1) - N(-0.1)) ≈ 7.97;
        // the put is the same.
        double s = in.underlying() * Math.exp(-in.dividendYield() * in.years());
        double k = in.strike() * Math.exp(-in.rate() * in.years());
        if (in.years() <= 0 || vol <= 0)
            return Math.max(in.isCall() ? s - k : k - s, 0);
        double d1 = d1(in, vol);
        double d2 = d1 - vol * Math.sqrt(in.years());
        return in.isCall() ? s * cnd(d1) - k * cnd(d2) : k * cnd(-d2) - s * cnd(-d1);
    }

    public double delta(ModelInputs in, double vol) {
        double q = Math.exp(-in.dividendYield() * in.years());
        double d1 = d1(in, vol);
        return in.isCall() ? q * cnd(d1) : q * (cnd(d1) - 1);
    }

    public double gamma(ModelInputs in, double vol) {
        double q = Math.exp(-in.dividendYield() * in.years());
        return q * pdf(d1(in, vol)) / (in.underlying() * vol * Math.sqrt(in.years()));
    }

    /** The value's change for one unit (1.00 = 100%) of volatility. */
    public double vega(ModelInputs in, double vol) {
        double q = Math.exp(-in.dividendYield() * in.years());
        // In that example vega is 100 × 0.397 ≈ 39.7, about 0.40 per volatility point.
        return in.underlying() * q * pdf(d1(in, vol)) * Math.sqrt(in.years());
    }

    /** The value's change per year as time passes. */
    public double theta(ModelInputs in, double vol) {
        double t = in.years();
        double q = Math.exp(-in.dividendYield() * t);
        double r = Math.exp(-in.rate() * t);
        double d1 = d1(in, vol);
        double d2 = d1 - vol * Math.sqrt(t);
        // The volatility decay term; in the example it is -100 × 0.397 × 0.2 / 2 ≈ -3.97 a year.
        double decay = -in.underlying() * q * pdf(d1) * vol / (2 * Math.sqrt(t));
        if (in.isCall())
            return decay - in.rate() * in.strike() * r * cnd(d2) + in.dividendYield() * in.underlying() * q * cnd(d1);
        return decay + in.rate() * in.strike() * r * cnd(-d2) - in.dividendYield() * in.underlying() * q * cnd(-d1);
    }

    static double pdf(double x) {
        return Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI);
    }

    /** The standard normal distribution function (Abramowitz and Stegun 26.2.17, error below 1e-7). */
    static double cnd(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double poly = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        double tail = pdf(x) * poly;
        // Negative x uses N(x) = 1 - N(-x): the tail is built from |x|, and pdf is even. At 0, t =
        // 1 and the tail is 0.3989 × 1.2533 ≈ 0.5.
        return x >= 0 ? 1 - tail : tail;
    }
}
