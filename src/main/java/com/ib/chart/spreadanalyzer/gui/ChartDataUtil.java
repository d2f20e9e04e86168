/*
 * Trims the series of a dataset to a range of the underlying, and measures the rectangle spanned
 * by the points a RangeCalculatorT accepts, optionally stretched to hold y = 0. Both work in
 * place, on the series or on one growing rectangle, and both give up quietly on a null dataset.
 */
package com.ib.chart.spreadanalyzer.gui;

import java.awt.geom.Rectangle2D;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/** The points of the spread analyzer's graphs: kept to a range of the underlying, and their bounds. */
final class ChartDataUtil {

    /** Bounds of the points alone. */
    static final int DATA_BOUNDS = 0;
    /** Bounds that also hold the zero line. */
    static final int ZERO_BOUNDS = 1;

    private ChartDataUtil() {
    }

    /**
     * Callers that don't choose a mode get the bounds of the data alone.
     */
    static int defaultBoundsMode() {
        return DATA_BOUNDS;
    }

    /** Drops the points outside the range. */
    static void filterToRange(XYSeriesCollection dataSet, Range range) {
        if (dataSet == null || range == null) {
            return;
        }
        for (Object s : dataSet.getSeries()) {
            XYSeries series = (XYSeries) s;
            // Walks backwards, so removing item i does not shift the items still to be checked.
            for (int i = series.getItemCount() - 1; i >= 0; i--) {
                if (!range.contains(series.getX(i).doubleValue())) {
                    series.remove(i);
                }
            }
        }
    }

    /** The bounds of the points that the calculator accepts in the series the plot shows; null for none. */
    static Rectangle2D.Double computeBounds(XYSeriesCollection dataSet, XYPlot plot, int mode, RangeCalculatorT calculator) {
        Rectangle2D.Double bounds = null;
        if (dataSet == null) {
            return null;
        }
        for (int s = 0; s < dataSet.getSeriesCount(); s++) {
            XYSeries series = dataSet.getSeries(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double x = series.getX(i).doubleValue();
                // A missing y becomes NaN, which RangeCalculatorT rejects, so gaps never enter the
                // bounds.
                double y = series.getY(i) == null ? Double.NaN : series.getY(i).doubleValue();
                if (!calculator.accept(x, y)) {
                    continue;
                }
                // The first accepted point starts a zero-size rectangle and each later one grows
                // it, so a single point gives width and height 0.
                if (bounds == null) {
                    bounds = new Rectangle2D.Double(x, y, 0, 0);
                } else {
                    bounds.add(x, y);
                }
            }
        }
        // Example: y from 3 to 8 becomes 0 to 8; x is taken from the rectangle itself, so the x
        // extent does not change.
        if (bounds != null && mode == ZERO_BOUNDS) {
            bounds.add(bounds.getX(), 0);
        }
        return bounds;
    }
}
