/*
 * Holds a time span from start to end in epoch milliseconds, marked as trading or as a gap. Its
 * end can be moved so the segment can grow.
 */
package hmdscore.data;

/** One stretch of a chart's timeline: trading hours, or a gap (night, weekend, holiday) that the time axis leaves out. */
public final class TimelineSegment {

    private final long startTime;
    /**
     * Not final, because setEndTime extends the segment.
     */
    private long endTime;
    private final boolean trading;

    public TimelineSegment(long startTime, long endTime, boolean trading) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.trading = trading;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isTrading() {
        return trading;
    }

    public boolean contains(long time) {
        // The span is half-open: with start 100 and end 200, 100 is inside and 200 is not. A
        // segment whose end is at or before its start contains nothing.
        return time >= startTime && time < endTime;
    }

    @Override
    public String toString() {
        return (trading ? "trading " : "gap ") + startTime + "-" + endTime;
    }
}
