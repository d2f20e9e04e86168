/*
 * Pairs a data source with a listener so that destroy() takes that listener off the source. The
 * handle never registers the listener itself, so that has to happen before destroy is called.
 */
package com.ib.chart.charting.axis;

import com.ib.jolt.util.Destroyable;

import trader.common.DataSource;

/** Stops a volatility axis from following the volatility type. */
class VolatilityAxisHandle implements Destroyable {

    private final DataSource source;
    private final VolatilityAxisListener listener;

    VolatilityAxisHandle(DataSource source, VolatilityAxisListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void destroy() {
        source.removeListener(listener);
    }
}
