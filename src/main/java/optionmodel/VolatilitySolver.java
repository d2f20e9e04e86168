/*
 * Inverts OptionModel.price by bisection over a fixed volatility band, relying on the price rising
 * with volatility.
 */
package optionmodel;

/**
 * Finds the volatility at which the model values an option at its price.
 */
public class VolatilitySolver {

    private static final double MIN_VOL = 1e-4;
    private static final double MAX_VOL = 5.0;
    private static final double TOLERANCE = 1e-8;

    private final OptionModel m_model;

    public VolatilitySolver(OptionModel model) {
        m_model = model;
    }

    /**
     * The implied volatility, by bisection on the model's value, which rises with volatility; NaN
     * when the inputs are invalid or the price lies outside the values any volatility gives.
     */
    public double impliedVolatility(double price, ModelInputs in) {
        // Written as !(x > 0) so that NaN inputs are rejected too.
        if (!(price > 0) || !(in.underlying() > 0) || !(in.strike() > 0) || !(in.years() > 0))
            return Double.NaN;
        double lo = MIN_VOL;
        double hi = MAX_VOL;
        // A price below the value at the lowest volatility, or above the value at the highest, has
        // no solution in the band.
        if (price < m_model.price(in, lo) || price > m_model.price(in, hi))
            return Double.NaN;
        // Halving 5.0 down to 1e-8 takes 29 steps, so the cap of 200 is a backstop. With S = K =
        // 100, one year and zero rates, a price of 7.97 ends near 0.2.
        for (int i = 0; i < 200 && hi - lo > TOLERANCE; i++) {
            double mid = (lo + hi) / 2;
            if (m_model.price(in, mid) < price)
                lo = mid;
            else
                hi = mid;
        }
        return (lo + hi) / 2;
    }
}
