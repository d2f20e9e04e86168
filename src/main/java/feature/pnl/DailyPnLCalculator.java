/*
 * Stores a price and the moment it was taken, and formats them as text in a chosen time zone.
 */
package feature.pnl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** The daily P&L of a position: measured from the price it had at midnight. */
public class DailyPnLCalculator {
    /**
     * NaN until setPriceAtMidnight is called, and shown as "n/a" while it stays NaN.
     */
    private double m_priceAtMidnight = Double.NaN;
    private long m_midnight;

    public void setPriceAtMidnight(double price, long midnight) {
        m_priceAtMidnight = price;
        m_midnight = midnight;
    }

    public double getPriceAtMidnight() {
        return m_priceAtMidnight;
    }

    /** The midnight price and the midnight it was taken at, in the given time zone. */
    public String priceAtMidnight(String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss z");
        // TimeZone.getTimeZone returns GMT for an id it does not know, so a bad id still formats.
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        // A midnight of 0 means none was stored, and the start of the current day in that zone is
        // used instead.
        long midnight = m_midnight != 0 ? m_midnight : startOfDay(timeZoneId);
        return (Double.isNaN(m_priceAtMidnight) ? "n/a" : String.valueOf(m_priceAtMidnight)) + " at " + format.format(new Date(midnight));
    }

    /**
     * Takes the current time in the zone and sets the hour, minute, second and millisecond to
     * zero.
     */
    private static long startOfDay(String timeZoneId) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
