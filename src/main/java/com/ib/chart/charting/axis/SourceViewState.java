/*
 * Holds off the inherited refresh until the given bar series is non-null and has at least one bar,
 * so the axis is never reconfigured over an empty source. zoomChanged is inherited unchanged.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.charting.Chart;

import hmdscore.data.BarSeries;

/** The view of the time axis over the bars of one source of the chart: it waits for the source's bars. */
public class SourceViewState extends AnchoredViewState {

    private final BarSeries source;

    public SourceViewState(TradingDayAxis axis, Chart.Context context, Chart chart, BarSeries source) {
        super(axis, context, chart);
        this.source = source;
    }

    @Override
    public void refresh() {
        if (source != null && source.size() > 0) {
            super.refresh();
        }
    }
}
