/*
 * A GregorianCalendar that reads and writes compact year-first texts. The static parse methods
 * pick a pattern, parse the text and wrap the instant; on failure they log and return null. The
 * format methods write the same patterns back. toLongString and fromLongString round-trip a longer
 * form with milliseconds and a zone name. Instance methods use this calendar, while most static
 * formatters use a new format in the default time zone.
 */
package jutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** A date and time that reads and writes the texts the trading messages and settings use. */
public class DateTimeParser extends GregorianCalendar {
    private static final String DATE = "yyyyMMdd";
    private static final String DATE_TIME = "yyyyMMdd HH:mm:ss";
    private static final String FIX_TIME = "yyyyMMdd-HH:mm:ss";
    private static final String LONG = "yyyyMMdd-HH:mm:ss.SSS zzz";

    public DateTimeParser() {
    }

    public DateTimeParser(long millis) {
        setTimeInMillis(millis);
    }

    public DateTimeParser(Calendar cal) {
        this(cal.getTimeInMillis());
        setTimeZone(cal.getTimeZone());
    }

    public static DateTimeParser fromMillis(long millis) {
        return new DateTimeParser(millis);
    }

    public static DateTimeParser of(Object session) {
        return new DateTimeParser();
    }

    public static DateTimeParser now(Object session) {
        return new DateTimeParser();
    }

    /** Reads "yyyyMMdd", "yyyyMMdd HH:mm:ss" or "yyyyMMdd-HH:mm:ss"; null when the text is none of them. */
    public static DateTimeParser parse(String text) {
        if (AppUtils.isBlank(text)) {
            return null;
        }
        String s = text.trim();
        // Picks the pattern from the trimmed text. A text of 8 characters or fewer is a date only.
        // Otherwise the ninth character decides: a dash picks the dash-separated date-time, and
        // anything else picks "yyyyMMdd HH:mm:ss". So a 17-character text with a space at index 8
        // is read with the space form.
        String format = s.length() <= 8 ? DATE : s.charAt(8) == '-' ? FIX_TIME : DATE_TIME;
        return parse(format, s);
    }

    /** Reads the text in the format; null when it does not match. */
    public static DateTimeParser parse(java.text.DateFormat format, String text) {
        try {
            // The text must not be null, because it is trimmed first. The caller's format keeps
            // its own leniency and time zone.
            return new DateTimeParser(format.parse(text.trim()).getTime());
        } catch (ParseException e) {
            AppUtils.logDetail("can't parse date [" + text + "]");
            return null;
        }
    }

    private static DateTimeParser parse(String format, String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format);
            // Strict parsing makes out-of-range fields, such as month 13, fail instead of rolling
            // into the next year.
            f.setLenient(false);
            return new DateTimeParser(f.parse(text).getTime());
        } catch (ParseException e) {
            AppUtils.logDetail("can't parse date [" + text + "] as " + format);
            return null;
        }
    }

    public java.util.Date getDate() {
        return getTime();
    }

    public String toLongString() {
        SimpleDateFormat f = new SimpleDateFormat(LONG);
        // Writes in this calendar's zone, so the zone name in the text matches the instant it
        // shows.
        f.setTimeZone(getTimeZone());
        return f.format(getTime());
    }

    /** Reads what toLongString writes; when lenient, a plain date or date-time is read as well. */
    public static DateTimeParser fromLongString(String text, boolean lenient) {
        DateTimeParser result = text == null ? null : parse(LONG, text.trim());
        // When the long form fails and lenient is true, the text is tried again as a plain date or
        // date-time through parse.
        return result == null && lenient ? parse(text) : result;
    }

    public DateTimeParser plusDays(int days) {
        // Copies the instant and zone first, so this calendar is left unchanged; add carries over
        // month and year ends.
        DateTimeParser result = new DateTimeParser(this);
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    public String hours() {
        return Integer.toString(get(Calendar.HOUR_OF_DAY));
    }

    public static long truncateToDay(long millis) {
        // Gives midnight of that day in the default time zone, not in this calendar's zone.
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String formatMillis(long millis) {
        return new SimpleDateFormat(DATE).format(new Date(millis));
    }

    public static String formatTime(long millis, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        if (zone != null) {
            f.setTimeZone(zone);
        }
        return f.format(new Date(millis));
    }

    /** The current UTC time as the trading messages write it. */
    public static String formatNow() {
        SimpleDateFormat f = new SimpleDateFormat(FIX_TIME);
        // Fixed to UTC, unlike the other static formatters, which use the default zone.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    public static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    public static String currentDate() {
        return new SimpleDateFormat(DATE).format(new Date());
    }

    public static String currentTimestamp() {
        return new SimpleDateFormat(DATE_TIME + ".SSS").format(new Date());
    }

    /** "yyyyMMdd HH:mm:ss", the form the order attributes take. */
    public String format() {
        // Uses the default time zone even when this calendar has another zone from the Calendar
        // constructor, so the result can differ from toLongString's.
        return new SimpleDateFormat(DATE_TIME).format(getTime());
    }

    @Override
    public String toString() {
        return format();
    }
}
