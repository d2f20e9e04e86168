/*
 * Immutable record of one adjustment: its time in milliseconds as java.util.Date takes it, an
 * optional split ratio, and its text. getSplit and getRatio return the same ratio.
 */
package feature.mt.shared.history;

import java.util.Date;

/**
 * One adjustment: when it took effect, its split ratio (null for a dividend) and its text.
 */
public class AdjustmentRecord {

    /** A split ratio such as 2 for 1. */
    public static class Ratio {
        private final double m_newShares;
        private final double m_oldShares;

        public Ratio(double newShares, double oldShares) {
            m_newShares = newShares;
            m_oldShares = oldShares;
        }

        /**
         * New shares over old: a 2-for-1 split, Ratio(2, 1), gives 2.0, and Ratio(1, 10) gives
         * 0.1.
         */
        public double value() {
            return m_newShares / m_oldShares;
        }

        public String toDisplayString() {
            return format(m_newShares) + ":" + format(m_oldShares);
        }

        private static String format(double shares) {
            // Whole numbers print without a fraction, so Ratio(3, 2) displays "3:2" and Ratio(1.5,
            // 1) displays "1.5:1".
            return shares == Math.rint(shares) ? String.valueOf((long) shares) : String.valueOf(shares);
        }
    }

    private final long m_time;
    private final Ratio m_split;
    private final String m_info;

    public AdjustmentRecord(long time, Ratio split, String info) {
        m_time = time;
        m_split = split;
        m_info = info;
    }

    public long getTime() {
        return m_time;
    }

    public Date getDate() {
        // A new Date each call, so callers may change it without touching the record.
        return new Date(m_time);
    }

    public Ratio getSplit() {
        return m_split;
    }

    public Ratio getRatio() {
        return m_split;
    }

    public String getInfo() {
        return m_info;
    }
}
