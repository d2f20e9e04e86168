package com.ib.chart.data;

import com.ib.jolt.util.DontObfuscate;

import org.jfree.data.xy.AbstractIntervalXYDataset;

/**
 * Extends {@link AbstractIntervalXYDataset} and adds support for a currently selected series.
 * The default implementation's {@link #getSelectedSeries()} method returns <code>-1</code> (none).
 *
 */
@DontObfuscate
public abstract class AbstractHighlightingIntervalXYDataset extends AbstractIntervalXYDataset implements SeriesSelectable {
    /**
     * -1 is never a valid series index, so it stands for "no series selected".
     */
    private static final int NO_SELECTION = -1;

    /**
     * Every instance starts with no selection until setSelectedSeries is called.
     */
    private int selectedSeries = NO_SELECTION;

    /** @see com.ib.chart.data.SeriesSelectable#getSelectedSeries() */
    @Override
    public int getSelectedSeries() { return selectedSeries; }

    /** @see com.ib.chart.data.SeriesSelectable#setSelectedSeries(int) */
    @Override
    public void setSelectedSeries(int index) { this.selectedSeries = index; }

    /** @see com.ib.chart.data.SeriesSelectable#clearSelectedSeries() */
    @Override
    public void clearSelectedSeries() { setSelectedSeries(NO_SELECTION); }
}
