/*
 * An immutable pair of mention counts, with a score derived from them.
 */
package jclient.record;

/** Counts of positive and negative social-media mentions of a contract. */
public class SentimentCounts {
    private final int m_positive;
    private final int m_negative;

    public SentimentCounts(int positive, int negative) {
        m_positive = positive;
        m_negative = negative;
    }

    public int getPositive() {
        return m_positive;
    }

    public int getNegative() {
        return m_negative;
    }

    /** The share of positive mentions, 0 to 1; NaN without mentions. */
    public double getScore() {
        int total = m_positive + m_negative;
        // Example: 3 positive and 1 negative mentions give 3 / 4 = 0.75; the cast to double avoids
        // integer division, which would give 0.
        return total == 0 ? Double.NaN : (double) m_positive / total;
    }
}
