/*
 * A mutable price bar whose start time is fixed; add folds one trade into it.
 */
package rallero.esignal;

/**
 * One bar of a chart's data: its start time and its prices and volume.
 */
public class Bar {

    public final long time;
    public double open;
    public double high;
    public double low;
    public double close;
    public long volume;

    public Bar(long time, double open, double high, double low, double close, long volume) {
        this.time = time;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
    }

    /**
     * Raises high and lowers low to the price, moves close to it and adds the size to volume; open
     * keeps its value. For example, bar 10/11/9/10 plus a trade at 12 becomes 10/12/9/12.
     */
    void add(double price, long size) {
        high = Math.max(high, price);
        low = Math.min(low, price);
        close = price;
        volume += size;
    }

    @Override
    public String toString() {
        return time + " " + open + "/" + high + "/" + low + "/" + close + " " + volume;
    }
}
