/*
 * Fixes the panel's style to DATE_TIME, so the text carries both the date and the time.
 */
package feature.date;

/**
 * A date panel for a date with its time of day.
 */
public class DateEditFormatter extends DatePanel {

    public DateEditFormatter() {
        super(DateFormatStyle.DATE_TIME);
    }
}
