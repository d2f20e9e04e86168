/*
 * Chooses a SimpleDateFormat pattern from the span and bar size, in the given zone, and tests
 * whether an instant falls exactly on a midnight.
 */
package hmdscore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import hmdscore.settings.TimePeriod;

/** Date formats of the chart's time axis, chosen by how much time the axis shows. */
public final class DateFormats {

    /**
     * These are the hour and day in milliseconds, the unit of span and of TimePeriod.getMillis().
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    private DateFormats() {
    }

    /**
     * Time of day while the axis spans less than two days of intraday bars, day and month up to
     * half a year, else month and year.
     */
    public static DateFormat formatFor(TimeZone zone, double span, TimePeriod barSize) {
        // A null bar size counts as intraday.
        boolean intraday = barSize == null || barSize.getMillis() < DAY;
        String pattern;
        // For example, 1.5 days of five-minute bars gives "HH:mm". Daily bars over the same span
        // give "MMM dd", and any bars over 200 days give "MMM yyyy".
        if (intraday && span < 2 * DAY) {
            pattern = "HH:mm";
        } else if (span < 183 * DAY) {
            pattern = "MMM dd";
        } else {
            pattern = "MMM yyyy";
        }
        // A fresh SimpleDateFormat is built on each call, so callers never share an instance. It
        // uses the default locale.
        DateFormat format = new SimpleDateFormat(pattern);
        if (zone != null) {
            format.setTimeZone(zone);
        }
        return format;
    }

    /** Whether the time is midnight in the zone, the start of a trading day on the axis. */
    public static boolean isStartOfDay(Date date, TimeZone zone) {
        // A null zone falls back to the JVM default zone.
        Calendar calendar = Calendar.getInstance(zone != null ? zone : TimeZone.getDefault());
        calendar.setTime(date);
        // Milliseconds are not checked, so 00:00:00.500 also counts as a midnight.
        return calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                && calendar.get(Calendar.SECOND) == 0;
    }
}
