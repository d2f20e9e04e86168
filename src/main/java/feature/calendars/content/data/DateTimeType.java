/*
 * The parser chooses these values: a missing day gives DNS, and a day without a time gives TNS.
 */
package feature.calendars.content.data;

/**
 * How much of an event's start is known: date and time, the date only (time not set, TNS), or
 * not even the date (DNS).
 */
public enum DateTimeType {
    EXACT,
    TNS,
    DNS
}
