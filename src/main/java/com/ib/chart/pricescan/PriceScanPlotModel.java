/*
 * Holds what the price-scan chart draws: series sorted by scenario, a dataset object rebuilt from
 * the series on each change, reference and close prices, optional axis bounds and warning
 * messages. Callers add or remove series here, then the view reads getDataset, the prices and the
 * messages, and the plot reads the bounds and getAllY. The dataset sits in an AtomicReference and
 * the series in a concurrent skip-list map, so a reader on another thread gets one whole dataset
 * object at a time.
 */
package com.ib.chart.pricescan;

import com.ib.jolt.util.DontObfuscate;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicReference;

import jutils.AppUtils;

import org.jfree.data.Range;

import calvarel.ia.PriceScan;

@DontObfuscate
public class PriceScanPlotModel {
    /**
     * One shared empty dataset. isEmpty compares against it by identity, so any path that empties
     * the model must set this instance and not a new empty one.
     */
    private static final PriceScanDataset EMPTY_DATASET = new PriceScanDataset(Collections.emptyList());
    /**
     * Keys are ordered by Scenario.compareTo, so series run by scenario type and then by
     * descriptor. Two keys that compare equal replace each other.
     */
    private final NavigableMap<Scenario, PriceScanSeries> seriesMap = new ConcurrentSkipListMap<>();
    private final AtomicReference<PriceScanDataset> dataset = new AtomicReference<>(EMPTY_DATASET);
    private final List<String> messages = new LinkedList<>();
    private double referencePrice = Double.NaN;
    private double closePrice = Double.NaN;
    private Range domainBounds;
    private Range rangeBounds;
    
    public double getReferencePrice() {
        return referencePrice;
    }
    
    public double getClosePrice() {
        return closePrice;
    }
    
    protected Range getDomainBounds() {
        return domainBounds;
    }
    
    protected Range getRangeBounds() {
        return rangeBounds;
    }
    
    public void setReferencePrice(double referencePrice) {
        this.referencePrice = referencePrice;
    }
    
    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }
    
    public PriceScanDataset getDataset() {
        return dataset.get();
    }
    
    public void addSeries(PriceScanSeries series) {
        // put returns the value it replaced. If that value is this same series object, nothing
        // changed and the dataset is not rebuilt.
        if (Scenario.getControlState() == null && seriesMap.put(series.getKey(), series) == series) {
            return;
        }
        dataset.set(new PriceScanDataset(seriesMap.values()));
    }
    
    public void removeSeries(Scenario key) {
        // Removing a key that is not present leaves the current dataset in place.
        if (Scenario.getControlState() == null && seriesMap.remove(key) == null) {
            return;
        }
        dataset.set(!seriesMap.isEmpty() ? new PriceScanDataset(seriesMap.values()) : EMPTY_DATASET);
    }
    
    public void removeAllSeries() {
        if (Scenario.getControlState() == null && seriesMap.isEmpty()) {
            return;
        }
        seriesMap.clear();
        dataset.set(EMPTY_DATASET);
    }
    
    public boolean isEmpty() {
        // The model counts as empty only when it has no series and no messages.
        if (Scenario.getControlState() == null && getDataset() != EMPTY_DATASET) {
            return false;
        }
        return messages.isEmpty();
    }
    
    public void setDomainBounds(double lower, double upper) {
        // Bounds with lower not below upper are ignored and the old bounds stay. For example,
        // setDomainBounds(5, 5) or a NaN bound changes nothing.
        if (lower < upper) {
            domainBounds = new Range(lower, upper);
        }
    }
    
    public void setRangeBounds(double lower, double upper) {
        if (lower < upper) {
            rangeBounds = new Range(lower, upper);
        }
    }
    
    public void resetBounds() {
        // Once cleared, PriceScanXYPlot.getDataRange returns null for both axes.
        domainBounds = null;
        rangeBounds = null;
    }
    
    public void addMessage(String message) {
        AppUtils[] state = Scenario.getControlState();
        // Null and empty messages are dropped, so the warning text never gets a blank line from
        // them.
        if (state == null && message == null) {
            return;
        }
        boolean empty = message.isEmpty();
        if (state == null && !empty) {
            messages.add(message);
        }
    }
    
    public Collection<String> getMessages() {
        return Collections.unmodifiableCollection(messages);
    }
    
    public void clearMessages() {
        messages.clear();
    }
    
    /**
     * Maps each series whose curve covers x (minX <= x <= maxX) to its y at x. For example, a
     * curve spanning 90 to 110 contributes at x = 100 but not at x = 120. The HashMap has no
     * order, so the caller sorts it.
     */
    public Map<PriceScanSeries, Double> getAllY(double x) {
        AppUtils[] state = Scenario.getControlState();
        Map<PriceScanSeries, Double> seriesDatas = new HashMap<>();
        for (final PriceScanSeries s : seriesMap.values()) {
            PriceScan d = s.getData();
            double startX = d.getMinX();
            if (startX <= x) {
                if (state != null || x <= d.getMaxX()) {
                    double y = d.getY(x);
                    seriesDatas.put(s, y);
                }
            }
            if (state != null) {
                break;
            }
        }
        return seriesDatas;
    }
}
