/*
 * Makes the change notification callable from outside the dataset.
 */
package com.ib.chart.data;

import org.jfree.data.xy.XYDataset;

/** An XY dataset that can be told to notify its listeners of a change. */
public interface ObservableXYDataset extends XYDataset {
    void fireDatasetChanged();
}
