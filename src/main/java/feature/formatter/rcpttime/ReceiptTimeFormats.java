/*
 * Returns an anonymous FieldFormatter subclass whose format checks the reference day first and
 * otherwise falls back to the date pattern; sameDay compares the calendar year and the day of the
 * year.
 */
package feature.formatter.rcpttime;

import java.util.Calendar;
import java.util.Date;

import jutils.DateTimeParser;

/**
 * Builds the date-part formatter of a receipt time format. With a reference day, a time on that
 * day shows without its date.
 */
public final class ReceiptTimeFormats {

    private ReceiptTimeFormats() {
    }

    public static FieldFormatter create(ReceiptTimeFormat format, DateTimeParser today) {
        return new FieldFormatter(format.getDatePattern()) {
            @Override
            public String format(Date date) {
                // A null reference day turns the blanking off, so every date formats through the
                // date pattern.
                if (date != null && today != null && sameDay(date, today)) {
                    return "";
                }
                return super.format(date);
            }
        };
    }

    static boolean sameDay(Date date, Calendar day) {
        // The date is read in the reference calendar's time zone, so the same instant can count as
        // that day or not, depending on the zone.
        Calendar calendar = Calendar.getInstance(day.getTimeZone());
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
            && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
