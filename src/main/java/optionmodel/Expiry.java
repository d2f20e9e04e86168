/*
 * Wraps the reference-data Expiry so that a malformed yyyyMMdd string raises a checked
 * ParseException. It adds a day count from today, a day comparison with a Calendar, and the
 * bracketing of a date inside a description.
 */
package optionmodel;

import java.text.ParseException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A contract's expiry or another market date (yyyyMMdd), as the option model and the dividend
 * schedule name it: the reference-data expiry with the checks they use.
 */
public class Expiry extends com.ib.jolt.ref.time.Expiry {

    /**
     * Eight digits standing alone: a run of nine digits does not match, since both ends need a
     * word boundary.
     */
    private static final Pattern DATE = Pattern.compile("\\b(\\d{8})\\b");

    public Expiry(String yyyymmdd) throws ParseException {
        super(checked(yyyymmdd));
    }

    /**
     * The base constructor is tried once only to validate, because a constructor's super call must
     * come first; its IllegalArgumentException becomes a ParseException at offset 0.
     */
    private static String checked(String yyyymmdd) throws ParseException {
        try {
            new com.ib.jolt.ref.time.Expiry(yyyymmdd);
            return yyyymmdd;
        } catch (IllegalArgumentException e) {
            throw new ParseException(String.valueOf(yyyymmdd), 0);
        }
    }

    public Expiry(com.ib.jolt.ref.time.Expiry other) {
        super(other);
    }

    public Expiry(java.util.Calendar day) {
        super(day);
    }

    /** Calendar days from today to this date: 1 for tomorrow, 0 for today, negative once passed. */
    public long getDayCount() {
        // Today comes from the system clock in the default zone, and the target day from the
        // calendar's own zone.
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                getCalendar().toZonedDateTime().toLocalDate());
    }

    /** Whether this day comes after the calendar's day. */
    public boolean isAfter(Calendar when) {
        return isDayAfter(when);
    }

    /** The description with its expiry date (yyyyMMdd) boxed in brackets once that day has passed. */
    public static String formatDescription(String description) {
        if (description == null)
            return null;
        Matcher m = DATE.matcher(description);
        if (!m.find())
            return description;
        try {
            if (new Expiry(m.group(1)).compareTo(SPOTEXPIRY) >= 0)
                return description;
        } catch (ParseException e) {
            return description;
        }
        // Only the first eight-digit group is bracketed; text before and after it is kept as is.
        return description.substring(0, m.start()) + "[" + m.group(1) + "]" + description.substring(m.end());
    }
}
