/*
 * Holds an ex-distribution date and an optional split ratio. The array is stored and returned as
 * given, so a caller's change to it shows in every later read.
 */
package feature.calendars.content.data;

/**
 * A distribution of a corporate action: its ex-distribution date and, for a split, its ratio.
 */
public class DividendInfo {

    private final DateValue m_dateValue;
    private final double[] m_ratio;

    public DividendInfo(DateValue dateValue, double[] ratio) {
        m_dateValue = dateValue;
        m_ratio = ratio;
    }

    public DateValue getDateValue() {
        return m_dateValue;
    }

    /** The split ratio as {new shares, old shares}, or null when none. */
    public double[] getRatio() {
        return m_ratio;
    }
}
