/*
 * Strict day formats: impossible dates, such as day 32, fail instead of rolling over.
 */
package jutils;

import java.text.SimpleDateFormat;

/** Strict format of a day; an empty pattern means the messages' "yyyyMMdd". */
public class DayDateFormat extends SimpleDateFormat {
    public DayDateFormat(String pattern) {
        super(AppUtils.isEmpty(pattern) ? "yyyyMMdd" : pattern);
        setLenient(false);
    }
}
