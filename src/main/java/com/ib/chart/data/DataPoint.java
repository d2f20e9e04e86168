package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import java.util.Objects;

import org.jfree.data.xy.XYDataset;

/**
 * A data point from an {@link XYDataset} or any subclass.
 */
@DontObfuscate
public final class DataPoint {
    private final XYDataset dataset;
    private final int datasetIndex;
    private final int series;
    private final int item;

    /**
     * Constructs a new instance for the chart's default dataset.
     * @param series the series
     * @param item the item
     */
    public DataPoint(XYDataset dataset, int series, int item) { this(dataset, 0, series, item); }

    /**
     * Constructs a new instance.
     * @param dataset the dataset
     * @param datasetIndex the index of the dataset
     * @param series the series
     * @param item the item
     */
    public DataPoint(XYDataset dataset, int datasetIndex, int series, int item) {
        // The dataset is held by reference and nothing is validated. getXValue and getYValue read
        // the live dataset, so series and item must still be valid when they are called.
        this.dataset = dataset;
        this.datasetIndex = datasetIndex;
        this.series = series;
        this.item = item;
    }

    /** @return the dataset */
    public XYDataset getDataset() { return dataset; }

    /** @return the dataset index */
    public int getDatasetIndex() { return datasetIndex; }

    /** @return the series */
    public int getSeries() { return series; }

    /** @return the item */
    public int getItem() { return item; }

    /** @return the x value */
    public double getXValue() { return dataset.getXValue(series, item); }

    /** @return the y value */
    public double getYValue() { return dataset.getYValue(series, item); }

    /**
     * Gives datasetIndex:series:item, for example "1:0:5".
     */
    @Override
    public String toString() { return datasetIndex + ":" + series + ":" + item; }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object != null && getClass() == object.getClass()) {
            DataPoint that = (DataPoint)object;

            // Equality ignores datasetIndex and compares datasets by identity. Two points from the
            // same dataset registered under different indices are equal. hashCode uses the same
            // three fields, so the two stay consistent.
            return getDataset() == that.getDataset() &&
                    getSeries() == that.getSeries() &&
                    getItem() == that.getItem();
        }

        return false;
    }

    @Override
    public int hashCode() { return Objects.hash(dataset, series, item); }
}
