/*
 * Predicate over sub-charts: accept returns true for each sub-chart that the caller should keep.
 */
package com.ib.chart.gui;

/** Picks sub-charts of a chart window. */
public interface SubchartFilter {

    boolean accept(Subchart subchart);
}
