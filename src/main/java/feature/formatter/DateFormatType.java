/*
 * Makes each display place a single shared constant that holds a volatile date format setting,
 * built from a pattern and option set and replaceable at run time.
 */
package feature.formatter;

import java.util.EnumSet;

/**
 * The places dates are shown, with the format each starts with.
 */
public enum DateFormatType implements DateFormatStyle {
    CONTRACT_DESCRIPTION("MMMdd''yy", EnumSet.of(DateFormatOption.INCLUDE_DAY, DateFormatOption.INCLUDE_YEAR)),
    CHART("MMMdd''yy", EnumSet.of(DateFormatOption.INCLUDE_DAY, DateFormatOption.INCLUDE_YEAR)),
    EXPIRY_TIME("MMMdd''yy HH:mm", EnumSet.allOf(DateFormatOption.class));

    private volatile DateFormatSetting m_setting;

    DateFormatType(String pattern, EnumSet<DateFormatOption> options) {
        m_setting = new DateFormatSetting(pattern, options);
    }

    @Override
    public DateFormatSetting lookup() {
        return m_setting;
    }

    /**
     * Replaces the setting for every user of this constant in the program; volatile makes later
     * lookups on other threads see the new value.
     */
    public void setSetting(DateFormatSetting setting) {
        m_setting = setting;
    }
}
