/*
 * Stores vol curves for one plot, keyed and sorted by timestamp, and answers value and item
 * lookups by series index. addSeries and removeSeries keep samplesByKey, seriesKeys and the set of
 * unique values in step, and each one ends by telling the owner that the dataset changed.
 * getVolatility scales a stored value through its curve and then converts it from per-year to the
 * unit chosen in ControlSettings.
 */
package com.ib.nia.omed.model;

import com.ib.jolt.ref.Volatility;
import com.ib.jolt.ref.VolatilityConverter;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.view.volcurve.VolCurvePalette;
import com.ib.nia.omed.view.volcurve.VolatilityPlot;
import com.ib.nia.service.VolCurveInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Holds vol curves keyed and sorted by time stamp. Series index minus keyOffset gives the position
 * in seriesKeys, so series stay in key order.
 */
public class VolatilityDataset {
    private PlotDataset owner = null;
    private TreeMap<Long, VolCurveInfo> samplesByKey = null;
    private ArrayList<Long> seriesKeys = null;
    private int keyOffset = 0;
    private TreeSet<Double> uniqueValues = null;

    public VolatilityDataset(PlotDataset owner, int keyOffset) {
        this.owner = owner;
        uniqueValues = new TreeSet<>();
        seriesKeys = new ArrayList<>();
        samplesByKey = new TreeMap<>();
        this.keyOffset = keyOffset;
    }

    public synchronized void addSeries(VolCurveInfo curve) {
        // A curve with a timestamp already present replaces the older one. seriesKeys is then
        // rebuilt from the sorted key set, so its positions follow ascending timestamps.
        samplesByKey.put(curve.getTimestamp(), curve);

        seriesKeys.clear();
        seriesKeys.addAll(samplesByKey.keySet());
        // The test uses the owner's series count, not this dataset's, and the restyling runs again
        // on every add.
        boolean disabledLowers = owner.getSeriesCount() > 22;
        if (disabledLowers) {
            VolatilityPlot plot = owner.getPlot();
            if (plot != null) {
                // series from index 23 on get the shared paint and no shapes
                for (int i = 23, c = owner.getSeriesCount(); i < c; i++) {
                    plot.setSeriesPaint(i, VolCurvePalette.SERIES_PAINT, false);
                    plot.setSeriesShape(i, plot.getBaseShape());
                    plot.setSeriesShapesVisible(i, false);
                }
            }
        }
        // Here the values of the added curve are only added to the set. Values from a replaced
        // curve stay in the set until removeSeries rebuilds it.
        BigDecimal[] values = curve.getValues();
        for (BigDecimal v : values) {
            uniqueValues.add(v.doubleValue());
        }
        owner.fireDatasetChanged();
    }

    /**
     * Removes the key from both collections and then recomputes the unique values from the curves
     * that remain.
     */
    public synchronized void removeSeries(Long key) {
        seriesKeys.remove(key);
        samplesByKey.remove(key);
        rebuildUniqueValues();
        owner.fireDatasetChanged();
    }

    /**
     * The lookups from here down are not synchronized, and each resolves the series index through
     * getSeriesAt.
     */
    public int getSeriesCount() {
        return samplesByKey.size();
    }

    public BigDecimal getValue(int series, int item) {
        return getSeriesAt(series).getValues()[item];
    }

    public int getItemCount(int series) {
        return getSeriesAt(series).getValues().length;
    }

    public long getSeriesKey(int series) {
        return getSeriesAt(series).getTimestamp();
    }

    public Double getVolatility(int series, int item) {
        VolCurveInfo curve = getSeriesAt(series);
        double v = curve.scaleValue(getValue(series, item).doubleValue());
        return VolatilityConverter.convertValue(v, Volatility.VolUnit.PerYear, ControlSettings.getInstance().getVolUnit());
    }

    /**
     * Returns the live set, which later adds and removes change in place.
     */
    public synchronized TreeSet<Double> getUniqueValues() {
        return uniqueValues;
    }

    private synchronized void rebuildUniqueValues() {
        uniqueValues.clear();

        for (VolCurveInfo vc : samplesByKey.values()) {
            for (BigDecimal v : vc.getValues()) {
                uniqueValues.add(v.doubleValue());
            }
        }
    }

    /**
     * With keyOffset 2, series 3 maps to index 1, which is the second-oldest timestamp. An index
     * outside seriesKeys makes the list lookup throw.
     */
    VolCurveInfo getSeriesAt(int series) {
        int index = toIndex(series);
        return samplesByKey.get(seriesKeys.get(index));
    }

    private int toIndex(int series) {
        return series - keyOffset;
    }
}
