/*
 * Splits a date-time pattern at its first hour letter into a trimmed date pattern and a trimmed
 * time pattern, and keeps the whole pattern for display.
 */
package feature.formatter.rcpttime;

/**
 * A receipt time format the user picks in the blotter settings, such as "MMM-dd HH:mm:ss": its
 * date part and its time part (the part from the first hour letter on).
 */
public class ReceiptTimeFormat {

    private final String m_pattern;
    private final String m_datePattern;
    private final String m_timePattern;

    public ReceiptTimeFormat(String pattern) {
        m_pattern = pattern;
        // For "MMM-dd HH:mm:ss" the first hour letter is at index 7, giving "MMM-dd" and
        // "HH:mm:ss"; a pattern with no H, h, K or k leaves the time pattern empty.
        int hour = firstHourIndex(pattern);
        m_datePattern = pattern.substring(0, hour).trim();
        m_timePattern = pattern.substring(hour).trim();
    }

    private static int firstHourIndex(String pattern) {
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == 'H' || c == 'h' || c == 'K' || c == 'k') {
                return i;
            }
        }
        return pattern.length();
    }

    public String getPattern() {
        return m_pattern;
    }

    public String getDatePattern() {
        return m_datePattern;
    }

    /** The formatter of the time part. */
    public FieldFormatter getStyle() {
        return new FieldFormatter(m_timePattern);
    }

    @Override
    public String toString() {
        return m_pattern;
    }
}
