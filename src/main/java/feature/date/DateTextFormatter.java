/*
 * Parses and formats with its own pattern, which defaults to the TIME pattern. Parsing falls back
 * to the current style's pattern, and formatting ignores the style it is given.
 */
package feature.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date panel for a time of day, in the time style or in a pattern of its own.
 */
public class DateTextFormatter extends DatePanel {

    private final String m_pattern;

    public DateTextFormatter() {
        this(DateFormatStyle.TIME.getPattern());
    }

    public DateTextFormatter(String pattern) {
        super(DateFormatStyle.TIME);
        m_pattern = pattern;
    }

    @Override
    protected Object parseDate(String string) {
        if (string == null || string.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(m_pattern).parse(string);
        } catch (ParseException e) {
            // Text that fails the panel's own pattern gets one more try with the style pattern,
            // which is TIME unless setStyle changed it. With the default constructor both patterns
            // are the same.
            return super.parseDate(string);
        }
    }

    @Override
    protected StringBuffer formatDate(Date date, DateFormatStyle format) {
        return new StringBuffer(new SimpleDateFormat(m_pattern).format(date));
    }
}
