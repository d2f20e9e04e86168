/*
 * Finds the next quarterly expiry strictly after a given day and formats it as yyyyMMdd; the
 * no-argument form starts from today in the default time zone.
 */
package twslaunch.jutils;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

/** Expiries of quarterly futures: the third Friday of March, June, September and December. */
public final class ExpiryUtils {
    private ExpiryUtils() {
    }

    public static String nextExpiry() {
        return nextExpiry(LocalDate.now());
    }

    static String nextExpiry(LocalDate today) {
        LocalDate month = today.withDayOfMonth(1);
        // Starts at the first of today's month and steps one month at a time; in a quarterly month
        // it returns the third Friday only if it is later than today, so on expiry day the answer
        // is the next quarter's. From April, the walk passes May and stops in June, and it never
        // needs more than four months.
        while (true) {
            if (month.getMonthValue() % 3 == 0) {
                LocalDate expiry = month.with(TemporalAdjusters.dayOfWeekInMonth(3, DayOfWeek.FRIDAY));
                if (expiry.isAfter(today)) {
                    return expiry.format(DateTimeFormatter.BASIC_ISO_DATE);
                }
            }
            month = month.plusMonths(1);
        }
    }
}
