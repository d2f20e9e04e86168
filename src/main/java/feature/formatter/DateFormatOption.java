/*
 * Flags for the optional parts of a date format: the day, the hour and minute, and the year.
 */
package feature.formatter;

/**
 * Parts a date format may show beside the date itself.
 */
public enum DateFormatOption {
    INCLUDE_DAY,
    INCLUDE_HOUR_MINUTE,
    INCLUDE_YEAR
}
