/*
 * Maps each time unit to a case-insensitive code and an approximate length in milliseconds.
 */
package hmdscore.data;

/** The units a chart's time period and bar size are counted in, with their one-letter codes. */
public enum TimeFrameUnit {
    SECOND("S", 1000L),
    MINUTE("M", 60_000L),
    HOUR("H", 3_600_000L),
    DAY("D", 86_400_000L),
    WEEK("W", 7 * 86_400_000L),
    /**
     * A month counts as 30 days and a year as 365 days, so these lengths are only approximate.
     */
    MONTH("MO", 30 * 86_400_000L),
    YEAR("Y", 365 * 86_400_000L);

    private final String m_code;
    private final long m_millis;

    TimeFrameUnit(String code, long millis) {
        m_code = code;
        m_millis = millis;
    }

    public String getCode() {
        return m_code;
    }

    /** The approximate length of one unit. */
    public long getMillis() {
        return m_millis;
    }

    /** The unit of a code, ignoring case; null for an unknown code. */
    public static TimeFrameUnit fromCode(String code) {
        for (TimeFrameUnit unit : values()) {
            if (unit.m_code.equalsIgnoreCase(code)) {
                return unit;
            }
        }
        return null;
    }
}
