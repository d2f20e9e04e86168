/*
 * Tells whether a Calendar's time falls on a weekday from 09:30 inclusive to 16:00 exclusive,
 * judged in the Calendar's own time zone.
 */
package jutils;

import java.util.Calendar;

/** The regular trading session: weekdays from the open to the close (minutes of the day). */
public final class SessionCalendar {
    private static final int OPEN_MINUTE = 9 * 60 + 30;
    private static final int CLOSE_MINUTE = 16 * 60;

    private SessionCalendar() {
    }

    public static boolean isTradingTime(Calendar time) {
        int day = time.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            return false;
        }
        int minute = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        // The bounds are minutes 570 and 960, so 15:59 counts and 16:00 does not; Saturday and
        // Sunday are the only days excluded.
        return minute >= OPEN_MINUTE && minute < CLOSE_MINUTE;
    }
}
