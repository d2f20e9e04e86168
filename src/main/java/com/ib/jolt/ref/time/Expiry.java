/*
 * An immutable calendar day, stored as a calendar at midnight in its zone, plus a spot flag. Every
 * constructor reduces its input to year, month and day through day(), so the time of day is
 * dropped. Comparison and hashing use the yyyyMMdd text, while equals also requires matching spot
 * flags. Day counts map both calendars to UTC epoch days, so zone offsets and daylight saving do
 * not skew them.
 */
package com.ib.jolt.ref.time;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** A calendar day (yyyyMMdd) in a time zone, New York unless given; the spot expiry stands for today. */
public class Expiry implements Serializable, Comparable<Expiry> {
    public static final TimeZone ESTZONE = TimeZone.getTimeZone("America/New_York");
    /**
     * Built from the current time at class load and flagged spot, so its stored day is the loading
     * day while toString prints SPOT.
     */
    public static final Expiry SPOTEXPIRY = new Expiry(new GregorianCalendar(ESTZONE), true);
    private static final int PERPETUAL_YEAR = 9999;
    private static final double DAYS_PER_YEAR = 365.0;

    private final GregorianCalendar m_cal;
    private final boolean m_spot;

    public Expiry(String yyyymmdd) throws java.text.ParseException {
        // Checks for eight leading digits first, so bad text raises a checked ParseException
        // rather than the IllegalArgumentException of the two-argument form; the null zone means
        // New York.
        this(checked(yyyymmdd), null);
    }

    private static String checked(String yyyymmdd) throws java.text.ParseException {
        // After trimming, the text must start with eight digits; trailing text such as a time
        // suffix is allowed.
        if (yyyymmdd == null || !yyyymmdd.trim().matches("\\d{8}.*")) {
            throw new java.text.ParseException("not a yyyyMMdd date [" + yyyymmdd + "]", 0);
        }
        return yyyymmdd;
    }

    /** Reads "yyyyMMdd" (anything after the eighth digit is ignored). */
    public Expiry(String yyyymmdd, TimeZone zone) {
        String s = yyyymmdd == null ? "" : yyyymmdd.trim();
        if (s.length() < 8) {
            throw new IllegalArgumentException("not a yyyyMMdd date [" + yyyymmdd + "]");
        }
        try {
            // Calendar months are zero-based, hence the minus one; day 31 of a 30-day month rolls
            // into the next month because the calendar is lenient.
            m_cal = day(zone != null ? zone : ESTZONE, Integer.parseInt(s.substring(0, 4)),
                    Integer.parseInt(s.substring(4, 6)) - 1, Integer.parseInt(s.substring(6, 8)));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a yyyyMMdd date [" + yyyymmdd + "]", e);
        }
        m_spot = false;
    }

    public Expiry(Calendar cal) {
        this(cal, false);
    }

    public Expiry(long millis) {
        this(calendarOf(millis), false);
    }

    public Expiry(Date date) {
        this(date.getTime());
    }

    public Expiry(Expiry other) {
        this(other.m_cal, other.m_spot);
    }

    private Expiry(Calendar cal, boolean spot) {
        // Only year, month and day are read from the input, in its own zone, and the input
        // calendar is not kept.
        m_cal = day(cal.getTimeZone(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        m_spot = spot;
    }

    private static GregorianCalendar calendarOf(long millis) {
        GregorianCalendar cal = new GregorianCalendar(ESTZONE);
        cal.setTimeInMillis(millis);
        return cal;
    }

    private static GregorianCalendar day(TimeZone zone, int year, int month, int dayOfMonth) {
        GregorianCalendar cal = new GregorianCalendar(zone);
        // clear() zeroes the hour, minute, second and millisecond fields, so the stored instant is
        // midnight in the zone.
        cal.clear();
        cal.set(year, month, dayOfMonth);
        return cal;
    }

    public GregorianCalendar cal() {
        // Returns a clone, so callers cannot change this expiry's day.
        return (GregorianCalendar) m_cal.clone();
    }

    public GregorianCalendar getCalendar() {
        return cal();
    }

    public TimeZone getTimeZone() {
        return m_cal.getTimeZone();
    }

    public long getTimeInMillis() {
        return m_cal.getTimeInMillis();
    }

    public boolean isSpot() {
        return m_spot;
    }

    public boolean isPerpetual() {
        return m_cal.get(Calendar.YEAR) >= PERPETUAL_YEAR;
    }

    public String toYYYYMMDD() {
        return String.format("%04d%02d%02d", m_cal.get(Calendar.YEAR), m_cal.get(Calendar.MONTH) + 1, m_cal.get(Calendar.DAY_OF_MONTH));
    }

    public String getDateString() {
        return toYYYYMMDD();
    }

    /** The text that new Expiry(String, TimeZone) reads back. */
    public String serialize() {
        return toYYYYMMDD();
    }

    public boolean before(Expiry other) {
        return compareTo(other) < 0;
    }

    public boolean after(Expiry other) {
        return compareTo(other) > 0;
    }

    /** Whether this day comes after the calendar's day. */
    public boolean isDayAfter(Calendar cal) {
        // Compares whole days only, so a calendar late on the same day still gives false.
        return getDaysTillExpiry(cal, m_cal) > 0;
    }

    public boolean sameDay(Expiry other) {
        return other != null && compareTo(other) == 0;
    }

    @Override
    public int compareTo(Expiry other) {
        // Zero-padded yyyyMMdd text sorts in date order; zones and the spot flag are ignored.
        return toYYYYMMDD().compareTo(other.toYYYYMMDD());
    }

    @Override
    public boolean equals(Object o) {
        // A spot expiry and a plain expiry of the same day compare as 0 but are not equal.
        return o instanceof Expiry && sameDay((Expiry) o) && ((Expiry) o).m_spot == m_spot;
    }

    @Override
    public int hashCode() {
        return toYYYYMMDD().hashCode();
    }

    @Override
    public String toString() {
        return m_spot ? "SPOT" : toYYYYMMDD();
    }

    /** Whole calendar days from the start day to the end day (negative when the end is earlier). */
    public static long getDaysTillExpiry(Calendar start, Calendar end) {
        // Going through UTC epoch days keeps a daylight-saving shift from turning a one-day gap
        // into 23 hours that would truncate to zero.
        return epochDay(end) - epochDay(start);
    }

    public static long getDaysTillExpiry(long startMillis, long endMillis) {
        return getDaysTillExpiry(calendarOf(startMillis), calendarOf(endMillis));
    }

    private static long epochDay(Calendar cal) {
        // Midnight UTC of the same year, month and day, so toDays divides evenly.
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return TimeUnit.MILLISECONDS.toDays(utc.getTimeInMillis());
    }

    /** Years between the two days, counting whole days over a 365-day year. */
    public static double getYearsTillExpiryWithIntegerDays(Calendar start, Calendar end) {
        // Example: 73 days gives 0.2 years.
        return getDaysTillExpiry(start, end) / DAYS_PER_YEAR;
    }

    public static double getYearsTillExpiryWithIntegerDays(Calendar start, Expiry end) {
        return getYearsTillExpiryWithIntegerDays(start, end.m_cal);
    }

    public static double getYearsTillExpiryWithIntegerDays(Expiry start, Expiry end) {
        return getYearsTillExpiryWithIntegerDays(start.m_cal, end.m_cal);
    }

    public static String formatDescription(String description) {
        return description;
    }
}
