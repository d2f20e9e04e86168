package hmdscore.data;

import java.util.TimeZone;

/** The bars of the running session as they form: its first bar and the bar that is forming now. */
public class BarTracker {

    /**
     * A zero or negative value disables createItem.
     */
    private final long barMillis;
    private final TimeZone timeZone;
    private BarItem firstItem;
    private BarItem lastItem;

    public BarTracker(long barMillis, TimeZone timeZone) {
        this.barMillis = barMillis;
        this.timeZone = timeZone;
    }

    public synchronized BarItem getFirstItem() {
        return firstItem;
    }

    public synchronized BarItem getLastItem() {
        return lastItem;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /** An empty bar of the period that holds the time; null without a bar size. */
    public BarItem createItem(long time) {
        if (barMillis <= 0) {
            return null;
        }
        // The zone's offset at that instant is used, so bar boundaries fall on local time and
        // follow daylight saving changes.
        long offset = timeZone == null ? 0 : timeZone.getOffset(time);
        // For example, with one-day bars and an offset of -5 hours, the instant of midnight UTC
        // maps back to 05:00 UTC, which is local midnight.
        long start = time - Math.floorMod(time + offset, barMillis);
        // The prices start as NaN and the volume as 0.
        return new BarItem(start, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 0);
    }

    /** Takes the bar as the one forming now; the session's first bar is the first one taken. */
    public synchronized void update(BarItem item) {
        // The first item taken is kept for the tracker's whole life; every later one only replaces
        // the last.
        if (firstItem == null) {
            firstItem = item;
        }
        lastItem = item;
    }
}
