/*
 * Holds a pattern and a set of options, and formats dates with the pattern in upper case; text
 * given as yyyyMMdd is first parsed into a date.
 */
package feature.formatter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * A date format the user chose: its pattern and the parts it shows.
 */
public class DateFormatSetting {

    private final String m_pattern;
    private final Set<DateFormatOption> m_options;

    public DateFormatSetting(String pattern, Set<DateFormatOption> options) {
        m_pattern = pattern;
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, hence the separate
        // empty case. A null set throws NullPointerException, and the copy keeps the caller's set
        // separate.
        m_options = options.isEmpty() ? EnumSet.noneOf(DateFormatOption.class) : EnumSet.copyOf(options);
    }

    public String getPattern() {
        return m_pattern;
    }

    public Set<DateFormatOption> getOptions() {
        return Collections.unmodifiableSet(m_options);
    }

    public boolean hasOption(DateFormatOption option) {
        return m_options.contains(option);
    }

    /** A date given as yyyyMMdd in this format; the text itself when it is no such date. */
    public String format(String yyyyMMdd) {
        try {
            // A new SimpleDateFormat is made per call, since that class is not thread-safe to
            // share; text that cannot be parsed is returned unchanged.
            return format(new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd));
        } catch (java.text.ParseException e) {
            return yyyyMMdd;
        }
    }

    public String format(Date date) {
        // Upper-casing changes text fields such as month names from MMM; digits are unchanged.
        return new SimpleDateFormat(m_pattern).format(date).toUpperCase();
    }
}
