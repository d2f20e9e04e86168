/*
 * Wraps one SimpleDateFormat pattern and builds a fresh formatter for every call; an empty pattern
 * formats any date as the empty string.
 */
package feature.formatter.rcpttime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats and parses one field (the date or the time) of a receipt time in a pattern.
 */
public class FieldFormatter {

    private final String m_pattern;

    public FieldFormatter(String pattern) {
        m_pattern = pattern;
    }

    public String getPattern() {
        return m_pattern;
    }

    public boolean isEmpty() {
        return m_pattern.isEmpty();
    }

    public String format(Date date) {
        return date == null || isEmpty() ? "" : new SimpleDateFormat(m_pattern).format(date);
    }

    public Date parse(String text) throws ParseException {
        // Parsing is lenient by default and throws ParseException when the start of the text does
        // not match the pattern.
        return new SimpleDateFormat(m_pattern).parse(text);
    }
}
