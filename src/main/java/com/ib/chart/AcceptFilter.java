/*
 * A market data test that passes exactly the data TwsChartSettings.isChartable allows, and boxes
 * the answer as a Boolean.
 */
package com.ib.chart;

import belvalio.chart.TwsChartSettings;
import belvalio.chart.MarketDataFunction;

import jclient.MarketData;

/** A chart window takes the contracts that can be charted. */
class AcceptFilter implements MarketDataFunction<Boolean> {

    @Override
    public Boolean apply(MarketData data) {
        return TwsChartSettings.isChartable(data);
    }
}
