/*
 * The three spans a calendar can show; only TODAY counts as a single day, and on that span
 * formatDateTime drops the date from event times.
 */
package feature.calendars.content;

/**
 * The span of days a calendar shows; within a single day the date of an event goes without
 * saying.
 */
public enum CalendarPeriod {
    TODAY,
    WEEK,
    MONTH;

    public boolean isSingleDay() {
        return this == TODAY;
    }
}
