/*
 * Maps real times to a continuous timeline value in which non-trading gaps take no length. rebuild
 * turns bars into alternating trading stretches and gaps, then fills arrays of each segment's
 * start time and start value. toTimelineValue and toMillisecond binary-search those arrays in
 * opposite directions. Most methods lock the instance, so rebuild cannot swap the arrays in the
 * middle of a lookup. Until rebuild has run, lookups return their input.
 */
package com.ib.chart.charting.axis;

import hmdscore.data.BarItem;
import hmdscore.data.TimelineSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.jfree.chart.axis.Timeline;

/**
 * The timeline of a chart's time axis: the stretches its bars trade in, laid side by side. When
 * the chart shows trading days only, the gaps between them (nights, weekends) take no room.
 */
public class TradingTimeline implements Timeline {

    private final List<TimelineSegment> segments = new ArrayList<>();
    private long[] startTimes = new long[0];
    /**
     * startValues[i] is the timeline value at the start of segment i: the first start time plus
     * the lengths of all earlier segments, with gaps counting zero.
     */
    private long[] startValues = new long[0];
    private boolean openSession;

    /**
     * Builds the stretches from the bars, each lasting the bar size; a stretch that {@link #extendTo}
     * drew out past the bars stays drawn out.
     */
    public synchronized void rebuild(List<BarItem> bars, long barMillis, boolean tradingDays, boolean openSession) {
        // Read before clearing, so an extension made by extendTo survives the rebuild.
        long extendedEnd = getDataEnd();
        segments.clear();
        for (BarItem bar : bars) {
            long start = bar.getTime();
            long end = start + barMillis;
            TimelineSegment last = getLastSegment();
            // Without tradingDays every bar joins the last stretch, giving one continuous segment.
            // Example with barMillis 10: bars at 0, 10 and 50 give trading [0,20), gap [20,50) and
            // trading [50,60).
            if (last != null && (start <= last.getEndTime() || !tradingDays)) {
                last.setEndTime(Math.max(last.getEndTime(), end));
            } else {
                if (last != null) {
                    segments.add(new TimelineSegment(last.getEndTime(), start, false));
                }
                segments.add(new TimelineSegment(start, end, true));
            }
        }
        this.openSession = openSession;
        // Reapplied before the arrays are filled, so the extended length is counted. Later
        // extendTo calls need no rebuild, because only the last segment grows and no start value
        // depends on its length.
        extendTo(extendedEnd);
        startTimes = new long[segments.size()];
        startValues = new long[segments.size()];
        for (int i = 0; i < segments.size(); i++) {
            TimelineSegment segment = segments.get(i);
            startTimes[i] = segment.getStartTime();
            // In the example, startTimes is {0,20,50} and startValues is {0,20,20}; the gap and
            // the stretch after it share a value.
            startValues[i] = i == 0 ? startTimes[0] : startValues[i - 1] + length(segments.get(i - 1));
        }
    }

    private static long length(TimelineSegment segment) {
        return segment.isTrading() ? segment.getEndTime() - segment.getStartTime() : 0;
    }

    /**
     * Returns the last index whose start is at or below value, or -1 when value lies before the
     * first start or the array is empty. A miss yields -(insertion point) - 1, so -i - 2 is the
     * insertion point minus one. On ties the loop moves to the last equal entry, so a value shared
     * by a gap and the next stretch resolves to the stretch.
     */
    private int indexOf(long[] starts, long value) {
        int i = Arrays.binarySearch(starts, value);
        if (i < 0) {
            return -i - 2;
        }
        while (i + 1 < starts.length && starts[i + 1] == value) {
            i++;
        }
        return i;
    }

    @Override
    public synchronized long toTimelineValue(long millisecond) {
        int i = indexOf(startTimes, millisecond);
        // Before the first segment, or with no segments at all, the time maps to itself.
        if (i < 0) {
            return millisecond;
        }
        TimelineSegment segment = segments.get(i);
        if (millisecond >= segment.getEndTime()) {
            // Time after the last stretch's end runs on at full length. In the example, 70 maps to
            // 20 + 10 + 10 = 40, 55 maps to 25, and any time in the gap maps to 20.
            return startValues[i] + length(segment) + millisecond - segment.getEndTime();
        }
        return startValues[i] + (segment.isTrading() ? millisecond - segment.getStartTime() : 0);
    }

    @Override
    public long toTimelineValue(Date date) {
        return toTimelineValue(date.getTime());
    }

    @Override
    public synchronized long toMillisecond(long timelineValue) {
        int i = indexOf(startValues, timelineValue);
        if (i < 0) {
            return timelineValue;
        }
        TimelineSegment segment = segments.get(i);
        long offset = timelineValue - startValues[i];
        // In the example, 25 maps back to 55 and 35 to 65. 20 maps to 50, the start of the trading
        // stretch rather than of the gap.
        return offset >= length(segment) ? segment.getEndTime() + offset - length(segment) : segment.getStartTime() + offset;
    }

    @Override
    public boolean containsDomainValue(long millisecond) {
        TimelineSegment segment = getSegment(millisecond);
        return segment == null || segment.isTrading();
    }

    @Override
    public boolean containsDomainValue(Date date) {
        return containsDomainValue(date.getTime());
    }

    @Override
    public synchronized boolean containsDomainRange(long fromMillisecond, long toMillisecond) {
        for (TimelineSegment segment : segments) {
            // A range is refused if it overlaps any gap even partly; touching a gap only at a
            // bound does not count as overlap.
            if (!segment.isTrading() && segment.getStartTime() < toMillisecond && segment.getEndTime() > fromMillisecond) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean containsDomainRange(Date fromDate, Date toDate) {
        return containsDomainRange(fromDate.getTime(), toDate.getTime());
    }

    /** The stretch that holds the time, or null before the first bar and after the last stretch. */
    public synchronized TimelineSegment getSegment(long millisecond) {
        int i = indexOf(startTimes, millisecond);
        return i >= 0 && segments.get(i).contains(millisecond) ? segments.get(i) : null;
    }

    public synchronized TimelineSegment getLastSegment() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    /** Where the bars end, or where the timeline was drawn out to; 0 without bars. */
    public long getDataEnd() {
        TimelineSegment last = getLastSegment();
        return last == null ? 0 : last.getEndTime();
    }

    /** Draws the last stretch out to the time given, so that the axis can show times past the bars. */
    public synchronized void extendTo(long time) {
        TimelineSegment last = getLastSegment();
        if (last != null && time > last.getEndTime()) {
            last.setEndTime(time);
        }
    }

    public synchronized long getFirstTime() {
        return segments.isEmpty() ? 0 : segments.get(0).getStartTime();
    }

    public long getLastTime() {
        return getDataEnd();
    }

    /** Whether the last stretch is the session trading now, with bars still to come. */
    public boolean hasOpenSession() {
        return openSession;
    }

    /** Whether bars are placed off their start time; they are placed at it. */
    public boolean hasBarOffset() {
        return false;
    }

    public long offsetFor(BarItem item) {
        return 0;
    }

    /** The time a view that should start at the anchor starts at: the next trading time when the anchor falls in a gap. */
    public long anchorFor(long anchorTime, long viewEndTime) {
        TimelineSegment segment = getSegment(anchorTime);
        // Example with gap [20,50) and anchor 30: with a view end of 100 the anchor moves to 50.
        // With a view end of 40 it stays at 30, since the gap ends after the view does.
        return segment != null && !segment.isTrading() && segment.getEndTime() < viewEndTime ? segment.getEndTime() : anchorTime;
    }
}
