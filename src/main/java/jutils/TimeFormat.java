/*
 * A SimpleDateFormat that rejects out-of-range fields such as hour 25, instead of rolling them
 * over into the next day.
 */
package jutils;

import java.text.SimpleDateFormat;

/** Strict format of a time of day; an empty pattern means "HH:mm:ss". */
public class TimeFormat extends SimpleDateFormat {
    public TimeFormat(String pattern) {
        super(AppUtils.isEmpty(pattern) ? "HH:mm:ss" : pattern);
        setLenient(false);
    }
}
