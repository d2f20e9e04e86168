/*
 * Steps tick dates by whole days along the chart's timeline. addToDate drops the time of day in
 * the given zone and adds the multiple of days. A result that lands in a gap is moved to the gap's
 * end.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.charting.Chart;

import hmdscore.data.TimelineSegment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;

/**
 * A tick unit of whole trading days: ticks fall at the start of a day, or at the next trading time
 * when the day starts in a gap of the chart's timeline.
 */
public class TradingDayTickUnit extends DateTickUnit {

    private final transient Chart chart;

    public TradingDayTickUnit(int days, DateFormat format, Chart chart) {
        super(DateTickUnitType.DAY, days, format);
        this.chart = chart;
    }

    @Override
    public Date addToDate(Date base, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(base);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, getMultiple());
        Date date = calendar.getTime();
        // Example: with a multiple of 1 and a base of Friday 15:30, the date is Saturday 00:00. If
        // a weekend gap of the timeline holds that date, the gap's end is returned instead. A date
        // outside every segment comes back unchanged.
        TimelineSegment segment = chart.getTimeline().getSegment(date.getTime());
        return segment != null && !segment.isTrading() ? new Date(segment.getEndTime()) : date;
    }

    /** In the zone of the chart's time format. */
    @Override
    public Date addToDate(Date base) {
        return addToDate(base, chart.getDateFormat().getTimeZone());
    }
}
