/*
 * Callback contract for work on a sub-chart, handed over one sub-chart per call to process.
 */
package com.ib.chart.gui;

/** Work done on sub-charts of a chart window, one at a time. */
public interface SubchartProcessor {

    void process(Subchart subchart);
}
