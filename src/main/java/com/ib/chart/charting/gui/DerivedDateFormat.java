/*
 * Formats dates with its own pattern, but always in the time zone that the base format has at the
 * moment of the call.
 */
package com.ib.chart.charting.gui;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A date format of its own pattern that follows the time zone of the chart's time format. */
public class DerivedDateFormat extends SimpleDateFormat {

    private final DateFormat base;

    public DerivedDateFormat(String pattern, DateFormat base) {
        super(pattern);
        this.base = base;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        // The zone is copied on every call, so a later change to the base format's zone shows in
        // the next label. Parsing is not overridden and uses the zone set by the last format call,
        // or the default zone before any.
        setTimeZone(base.getTimeZone());
        return super.format(date, toAppendTo, pos);
    }
}
