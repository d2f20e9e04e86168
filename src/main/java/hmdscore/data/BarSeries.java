/*
 * Holds bars sorted by start time with no duplicate times. add keeps that order, and every read is
 * synchronized. items() hands out a snapshot, and the two range methods scan all bars.
 */
package hmdscore.data;

import com.ib.support.indicator.ValueRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The bars of one contract in time order. */
public class BarSeries {

    /**
     * Invariant: ascending by getTime(), with at most one bar per time.
     */
    private final List<BarItem> items = new ArrayList<>();

    public synchronized void clear() {
        items.clear();
    }

    /** Adds a bar, or replaces the bar that starts at the same time. */
    public synchronized void add(BarItem item) {
        // The scan starts at the newest bar, so adding bars in time order costs one comparison.
        // Out-of-order bars are inserted in place: with times 10, 20, 30, adding 25 goes at index
        // 2, adding 20 replaces the existing bar, and adding 5 goes at index 0.
        int i = items.size() - 1;
        while (i >= 0 && items.get(i).getTime() > item.getTime()) {
            i--;
        }
        if (i >= 0 && items.get(i).getTime() == item.getTime()) {
            items.set(i, item);
        } else {
            items.add(i + 1, item);
        }
    }

    public synchronized int itemCount() {
        return items.size();
    }

    public synchronized BarItem item(int index) {
        return items.get(index);
    }

    /**
     * The method itself is not synchronized, but it delegates to itemCount(), which is.
     */
    public int size() {
        return itemCount();
    }

    public synchronized long getTime(int index) {
        return items.get(index).getTime();
    }

    /** The key of a bar: its start time. */
    public long getKey(int index) {
        return getTime(index);
    }

    /** The bar that starts at the key's time, or null. */
    public synchronized BarItem getBar(long key) {
        // The search runs from newest to oldest, so a recent key is found fast. A missing key
        // costs a full scan.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getTime() == key) {
                return items.get(i);
            }
        }
        return null;
    }

    public synchronized List<BarItem> items() {
        // This is a read-only copy taken under the lock, so later adds or clears don't show in it.
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    /**
     * The prices the bars cover.
     * @param highLow true for the highs and lows, false for the closes only
     */
    public synchronized ValueRange valueRange(boolean highLow) {
        // An empty series returns a ValueRange that nothing has been added to.
        ValueRange range = new ValueRange();
        for (BarItem item : items) {
            if (highLow) {
                range.include(item.getLow());
                range.include(item.getHigh());
            } else {
                range.include(item.getClose());
            }
        }
        return range;
    }

    /** The times the bars start at. */
    public synchronized ValueRange domainRange() {
        ValueRange range = new ValueRange();
        for (BarItem item : items) {
            range.include(item.getTime());
        }
        return range;
    }
}
