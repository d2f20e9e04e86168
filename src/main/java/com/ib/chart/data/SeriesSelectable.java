/*
 * A dataset in which one series at a time can be selected.
 */
package com.ib.chart.data;

/** A dataset with one selected series. */
public interface SeriesSelectable {
    int getSelectedSeries();

    void setSelectedSeries(int index);

    void clearSelectedSeries();
}
