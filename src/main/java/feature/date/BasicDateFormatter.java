/*
 * Fixes the panel's style to DATE, so the text is shown as yyyyMMdd with no time.
 */
package feature.date;

/**
 * A date panel for a plain date.
 */
public class BasicDateFormatter extends DatePanel {

    public BasicDateFormatter() {
        super(DateFormatStyle.DATE);
    }
}
