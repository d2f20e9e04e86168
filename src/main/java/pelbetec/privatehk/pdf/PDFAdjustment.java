/*
 * Each constant carries a start fraction, an end fraction and a factor. adjust works on a cloned
 * array, so the caller's distribution is never modified.
 */
package pelbetec.privatehk.pdf;

/**
 * Changes of a probability distribution that the simulation console applies to the PDF lab's model:
 * the probabilities of one part of the price range are scaled and the whole is brought back to the
 * total it had.
 */
public enum PDFAdjustment {
    LEFT_QUATER_UP(0.0, 0.25, 1.5);

    private final double m_from;
    private final double m_to;
    private final double m_factor;

    PDFAdjustment(double from, double to, double factor) {
        m_from = from;
        m_to = to;
        m_factor = factor;
    }

    /**
     * Example with four values of 1: from is 0 and to is (int)(4*0.25)=1, so only index 0 becomes
     * 1.5. The totals are 4 and 4.5, and every value is multiplied by 4/4.5, giving about 1.333
     * and three 0.889 that still sum to 4. With fewer than four values, to rounds down to 0 and
     * nothing is scaled.
     */
    public double[] adjust(double[] distribution) {
        double[] result = distribution.clone();
        int from = (int) (result.length * m_from);
        int to = (int) (result.length * m_to);
        double total = 0;
        double scaledTotal = 0;
        for (int i = 0; i < result.length; i++) {
            total += result[i];
            if (i >= from && i < to) {
                result[i] *= m_factor;
            }
            scaledTotal += result[i];
        }
        // A scaled sum of zero or less (all zeros, or an empty array) skips renormalizing and
        // returns the scaled copy as is.
        if (scaledTotal > 0) {
            for (int i = 0; i < result.length; i++) {
                result[i] *= total / scaledTotal;
            }
        }
        return result;
    }
}
