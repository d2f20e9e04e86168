/*
 * Turns a date into an int day key that sorts in date order.
 */
package jutils;

import java.util.Calendar;
import java.util.Date;

public final class DateUtil {
    private DateUtil() {
    }

    /** The day of the date as the number yyyyMMdd, in the default time zone. */
    public static int toDateId(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar months start at 0, hence the +1. Year times 10000 plus month times 100 plus day
        // keeps the digits in yyyyMMdd order.
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }
}
