/*
 * Wraps a Fraction step; round snaps a price to a multiple of that step.
 */
package jmarketrules;

/**
 * The minimum price step of a contract.
 */
public class PriceIncrement {

    private final Fraction m_minPrice;

    public PriceIncrement(Fraction minPrice) {
        m_minPrice = minPrice;
    }

    public Fraction minPrice() {
        return m_minPrice;
    }

    public double value() {
        return m_minPrice.value();
    }

    /** The price rounded to the nearest step: the count of steps times the step's fraction, divided last so that no binary error is added. */
    public double round(double price) {
        double step = value();
        // A step of zero or less leaves the price unchanged. With a step of 1/32, 100.02 is
        // 3200.64 steps, which rounds to 3201, and 3201 × 1 / 32 gives 100.03125.
        return step <= 0 ? price : (double) (Math.round(price / step) * m_minPrice.numerator()) / m_minPrice.denominator();
    }
}
