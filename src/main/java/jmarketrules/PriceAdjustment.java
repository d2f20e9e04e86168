/*
 * Keeps a numeric value together with the text it came from, or a text built for it; toString
 * returns that text.
 */
package jmarketrules;

/**
 * A price or a price offset: a decimal ("12.5", "-0.25") or a fraction ("3/8") of a price
 * increment's precision.
 */
public class PriceAdjustment {
    private final double m_value;
    private final String m_text;

    public PriceAdjustment(String text) {
        String s = text.trim();
        int slash = s.indexOf('/');
        // "3/8" gives 0.375, and " -1 / 4 " gives -0.25 because both sides are trimmed. Text that
        // is not a number throws NumberFormatException.
        m_value = slash < 0 ? Double.parseDouble(s)
            : Double.parseDouble(s.substring(0, slash).trim()) / Double.parseDouble(s.substring(slash + 1).trim());
        m_text = s;
    }

    public PriceAdjustment(int numerator, long denominator, boolean negative) {
        // The sign goes on the numerator: (3, 8, true) gives -0.375 and the text "-3/8".
        m_value = (negative ? -numerator : numerator) / (double) denominator;
        m_text = (negative ? "-" : "") + numerator + "/" + denominator;
    }

    public PriceAdjustment(double value) {
        m_value = value;
        m_text = String.valueOf(value);
    }

    public double value() {
        return m_value;
    }

    @Override
    public String toString() {
        return m_text;
    }
}
