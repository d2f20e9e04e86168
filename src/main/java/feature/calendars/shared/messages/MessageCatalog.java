/*
 * Collects one event's header and its field values as they arrive, then answers lookups by field.
 * Values sit in a plain HashMap keyed by field key, so a repeated key keeps only the last value,
 * and a stored null reads the same as a missing field.
 */
package feature.calendars.shared.messages;

import java.util.HashMap;
import java.util.Map;

import feature.calendars.shared.lib.EventDate;
import feature.calendars.shared.meta.MetaDefinition;
import feature.calendars.shared.meta.MetaField;

/**
 * What the server sent about a calendar event: its calendar code, source, date and the values of
 * its fields by key.
 */
public class MessageCatalog {

    private final String m_calendarCode;
    private final String m_sourceCode;
    private final EventDate m_eventDate;
    /**
     * Filled under the keys passed to putValue; getValue finds a value only when the field's
     * getKey matches one of those keys exactly.
     */
    private final Map<String, Object> m_values = new HashMap<>();

    public MessageCatalog(String calendarCode, String sourceCode, EventDate eventDate) {
        m_calendarCode = calendarCode;
        m_sourceCode = sourceCode;
        m_eventDate = eventDate;
    }

    public String getCalendarCode() {
        return m_calendarCode;
    }

    public String getSourceCode() {
        return m_sourceCode;
    }

    public EventDate getEventDate() {
        return m_eventDate;
    }

    public void putValue(String key, Object value) {
        m_values.put(key, value);
    }

    /** The value of the field, or null when the event has none. */
    public Object getValue(MetaDefinition definition, MetaField field) {
        return m_values.get(field.getKey());
    }
}
