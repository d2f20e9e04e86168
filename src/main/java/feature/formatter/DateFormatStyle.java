/*
 * Lets callers ask a display place for its current date format setting.
 */
package feature.formatter;

/**
 * Where a date is shown; each place looks up the date format the user set for it.
 */
public interface DateFormatStyle {

    DateFormatSetting lookup();
}
