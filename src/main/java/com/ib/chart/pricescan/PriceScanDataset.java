/*
 * Exposes a fixed list of price scan series through JFreeChart's XY dataset interface. A series
 * index picks a series, and an item index picks a point of that series' data. Display settings are
 * looked up by the same series index.
 */
package com.ib.chart.pricescan;

import com.ib.jolt.util.DontObfuscate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jfree.data.xy.AbstractXYDataset;

/** The price scan series of a plot as an XY dataset: x the underlying price, y the value. */
@DontObfuscate
public class PriceScanDataset extends AbstractXYDataset {

    private final List<PriceScanSeries> series;

    public PriceScanDataset(Collection<PriceScanSeries> series) {
        // The collection is copied, so later changes to the caller's collection don't alter the
        // dataset; the series keep the collection's iteration order.
        this.series = new ArrayList<>(series);
    }

    public SeriesDisplaySettings getDisplaySettings(int index) {
        return series.get(index).getDisplaySettings();
    }

    @Override
    public int getSeriesCount() {
        return series.size();
    }

    @Override
    public Comparable<String> getSeriesKey(int index) {
        // The series label serves as the JFreeChart series key.
        return series.get(index).getLabel();
    }

    @Override
    public int getItemCount(int index) {
        return series.get(index).getData().size();
    }

    @Override
    public Number getX(int index, int item) {
        return series.get(index).getData().get(item).getX();
    }

    @Override
    public Number getY(int index, int item) {
        return series.get(index).getData().get(item).getY();
    }
}
