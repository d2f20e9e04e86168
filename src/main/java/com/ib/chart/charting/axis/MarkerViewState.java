/*
 * Overrides zoomChanged with nothing, so anchor changes never move the view. refresh still
 * reconfigures an auto-ranged axis, as in AnchoredViewState.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.charting.Chart;

/** The view of the time axis of a chart that marks times only: it stays where the user put it. */
public class MarkerViewState extends AnchoredViewState {

    public MarkerViewState(TradingDayAxis axis, Chart.Context context, Chart chart) {
        super(axis, context, chart);
    }

    @Override
    public void zoomChanged() {
    }
}
