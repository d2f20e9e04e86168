/*
 * Date formats fixed to the US locale, so month and day names don't follow the machine's language.
 */
package jutils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** A date format with US names, so that dates read and write the same on every machine. */
public class DateFormatter extends SimpleDateFormat {
    public DateFormatter(String pattern) {
        super(pattern, Locale.US);
    }

    public DateFormatter() {
        // Without a pattern, writes year-first date and time with 24-hour hours.
        this("yyyy-MM-dd HH:mm:ss");
    }
}
