/*
 * Pairs a bar series with the visible time range, and finds the newest bar inside that range.
 */
package jhmds.data.series;

import hmdscore.data.BarSeries;

import org.jfree.data.Range;

/** A chart's bars as far as its time axis shows them. */
public class SeriesView {

    private final BarSeries data;
    private final Range visible;

    public SeriesView(BarSeries data, Range visible) {
        this.data = data;
        this.visible = visible;
    }

    public BarSeries getData() {
        return data;
    }

    /** The last bar that starts within the times shown, or -1. */
    public int getLastVisibleIndex() {
        // Scans from the last bar backward. An empty series skips the loop and returns -1.
        for (int i = data.size() - 1; i >= 0; i--) {
            long time = data.getTime(i);
            // A null range counts every bar as visible, so the last index is returned. For
            // example, times 100, 200 and 300 with a range of 150 to 250 skip 300 and return index
            // 1.
            if (visible == null || visible.contains(time)) {
                return i;
            }
            // The scan ends at the first bar earlier than the lower bound, so no bars before it
            // are checked.
            if (time < visible.getLowerBound()) {
                break;
            }
        }
        return -1;
    }
}
