/*
 * Turns a field's value from an event's message catalog into display text, either as a general
 * value or as a time of day.
 */
package feature.calendars.unified;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import feature.calendars.shared.meta.MetaDefinition;
import feature.calendars.shared.meta.MetaField;

/**
 * The text of an event's field: numbers with grouping and up to two decimals, times as HH:mm,
 * missing values as "".
 */
public final class FieldFormatter {

    private FieldFormatter() {
    }

    public static String formatValue(MetaDefinition definition, MetaField field, CalendarEvent event) {
        Object value = event.getMessages().getValue(definition, field);
        if (value == null) {
            return "";
        }
        if (value instanceof Number) {
            // Numbers get US grouping and at most two decimals, so 1234.5 gives 1,234.5. Strings
            // and other objects are shown through toString.
            return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        }
        return value.toString();
    }

    /** A time given as minutes after midnight (e.g. 510) as "08:30"; other values as they are. */
    public static String formatTime(MetaDefinition definition, MetaField field, CalendarEvent event) {
        Object value = event.getMessages().getValue(definition, field);
        if (value instanceof Number) {
            // The fraction is dropped, so 510.9 counts as 510. Hours are not wrapped at 24, so
            // 1500 gives 25:00.
            int minutes = ((Number) value).intValue();
            return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
        }
        // Unlike formatValue, a missing value gives null here, not an empty string.
        return value == null ? null : value.toString();
    }
}
