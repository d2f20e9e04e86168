/*
 * Holds an immutable bar: its start time in epoch milliseconds, four prices and the volume.
 */
package hmdscore.data;

/** One bar: its start time and its open, high, low, close prices and volume. */
public final class BarItem {

    private final long time;
    private final double open;
    private final double high;
    private final double low;
    private final double close;
    private final long volume;

    public BarItem(long time, double open, double high, double low, double close, long volume) {
        this.time = time;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
    }

    public long getTime() { return time; }
    /**
     * getSessionTime, getLastTime and getTimestamp all return the same start time as getTime.
     */
    public long getSessionTime() { return time; }
    /** The time of the bar's last trade; a bar read from history gives its start. */
    public long getLastTime() { return time; }
    public long getTimestamp() { return time; }
    public double getOpen() { return open; }
    public double getHigh() { return high; }
    public double getLow() { return low; }
    public double getClose() { return close; }
    /**
     * A volume of 0 is what DataManager.isVolumeEnabled reads as no volume.
     */
    public long getVolume() { return volume; }

    @Override
    public String toString() {
        return time + " " + open + "/" + high + "/" + low + "/" + close + " " + volume;
    }
}
