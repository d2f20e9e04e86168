/*
 * Maps each style to a SimpleDateFormat pattern. DatePanel uses it to parse and format the field,
 * and to set up its spinner editor.
 */
package feature.date;

/**
 * How a date panel shows its value: the pattern of each style.
 */
public enum DateFormatStyle {
    DATE("yyyyMMdd"),
    TIME("HH:mm:ss"),
    DATE_TIME("yyyyMMdd HH:mm:ss");

    private final String m_pattern;

    DateFormatStyle(String pattern) {
        m_pattern = pattern;
    }

    public String getPattern() {
        return m_pattern;
    }
}
