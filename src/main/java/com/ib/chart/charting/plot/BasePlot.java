/*
 * Extends XYPlot with abstract accessors that subclasses supply, plus two helpers that work on its
 * renderers and range axes. It also holds one static AppUtils array shared by all plots.
 */
package com.ib.chart.charting.plot;

import com.ib.chart.charting.Chart;
import com.ib.chart.charting.tooltip.TooltipGenerator;

import jutils.AppUtils;

import org.jfree.chart.plot.XYPlot;

/**
 * A plot of a chart: it knows its chart (if any), whether it shows the chart's bar data, the tool
 * tips of its items and the tag that names it. It also holds the chart plots' guard holder, null
 * unless other code sets it.
 */
public abstract class BasePlot extends XYPlot {

    /**
     * Static, so one array serves every plot; set replaces it for all of them and getGuards
     * returns that same array, not a copy.
     */
    private static AppUtils[] s_guards;

    static AppUtils[] getGuards() {
        return s_guards;
    }

    static void set(AppUtils[] guards) {
        s_guards = guards;
    }

    public abstract boolean isDataEnabled();

    public abstract Chart getChart();

    public abstract TooltipGenerator getTooltipGenerator();

    public abstract String getTag();

    /** Shows or hides the series of a dataset. */
    public void setDatasetVisible(int index, boolean visible) {
        // The index is a renderer index; when no renderer is there, nothing happens.
        // setBaseSeriesVisible covers every series of that renderer at once.
        if (getRenderer(index) != null) {
            getRenderer(index).setBaseSeriesVisible(visible);
        }
    }

    /** Takes the plot's range axes back to their automatic ranges. */
    public void reset() {
        for (int i = 0; i < getRangeAxisCount(); i++) {
            if (getRangeAxis(i) != null) {
                // Empty axis slots are skipped; with auto range on, each axis fits its data again
                // on the next draw.
                getRangeAxis(i).setAutoRange(true);
            }
        }
    }
}
