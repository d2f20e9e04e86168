/*
 * Exact price steps as a numerator and denominator. of turns a decimal into a power-of-ten
 * fraction; steps such as 1/32 come only from the two-long constructor. value gives the step as a
 * double.
 */
package jmarketrules;

/**
 * A price as a fraction numerator/denominator, such as a minimum price increment of 1/32.
 */
public class Fraction {

    private final long m_numerator;
    private final long m_denominator;

    public Fraction(long numerator, long denominator) {
        m_numerator = numerator;
        m_denominator = denominator;
    }

    public Fraction(double value) {
        // Calls of twice and takes the numerator and denominator of the results.
        this(of(value).m_numerator, of(value).m_denominator);
    }

    /** The decimal value as a fraction over a power of ten, e.g. 0.01 is 1/100. */
    public static Fraction of(double value) {
        long den = 1;
        // The denominator grows by tens until value times it lies within 1e-9 of a whole number,
        // stopping at 100000000. 0.01 stops at 100, giving 1/100, and 0.03125 stops at 100000,
        // giving 3125/100000.
        while (Math.abs(value * den - Math.rint(value * den)) > 1e-9 && den < 100000000L)
            den *= 10;
        return new Fraction(Math.round(value * den), den);
    }

    public long numerator() {
        return m_numerator;
    }

    public long denominator() {
        return m_denominator;
    }

    /** True when the denominator is not a power of ten, e.g. 1/32. */
    public boolean isFractional() {
        long d = m_denominator;
        // 100 strips to 1 and counts as decimal; 32 stays 32 and counts as fractional.
        while (d > 1 && d % 10 == 0)
            d /= 10;
        return d != 1;
    }

    public double value() {
        return (double) m_numerator / m_denominator;
    }

    public String toDisplayString() {
        return m_denominator == 1 ? String.valueOf(m_numerator) : m_numerator + "/" + m_denominator;
    }

    @Override
    public String toString() {
        return toDisplayString();
    }
}
