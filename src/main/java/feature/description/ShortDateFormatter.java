/*
 * Ignores the incoming setting and always returns a new setting with one fixed pattern and only
 * the year option. Every description built with it therefore gets the same short date form.
 */
package feature.description;

import java.util.EnumSet;

import com.ib.jolt.util.Function;

import feature.formatter.DateFormatOption;
import feature.formatter.DateFormatSetting;

/**
 * Turns a date format into its short form: month and year, without day or time.
 */
class ShortDateFormatter implements Function<DateFormatSetting, DateFormatSetting> {

    @Override
    public DateFormatSetting apply(DateFormatSetting setting) {
        return new DateFormatSetting("MMM''yy", EnumSet.of(DateFormatOption.INCLUDE_YEAR));
    }
}
