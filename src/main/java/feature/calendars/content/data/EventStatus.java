/*
 * The parser picks UNCONFIRMED for confirmed=false and CONFIRMED in every other case, including
 * when the key is absent.
 */
package feature.calendars.content.data;

/**
 * Whether the date of a calendar event is confirmed, only expected, or does not apply.
 */
public enum EventStatus {
    CONFIRMED,
    UNCONFIRMED,
    NOT_APPLICABLE
}
