/*
 * Treats both NaN and Double.MAX_VALUE as absent: isPresent(1.5) is true, isPresent(Double.NaN) is
 * false.
 */
package feature.calendars.ui;

/**
 * Tells the calendar's figures that are there from the missing ones (NaN or the largest double).
 */
public final class CalendarValues {

    private CalendarValues() {
    }

    public static boolean isPresent(double value) {
        return !Double.isNaN(value) && value != Double.MAX_VALUE;
    }
}
