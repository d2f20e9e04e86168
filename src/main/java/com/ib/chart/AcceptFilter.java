package com.ib.chart;

import belvalio.chart.TwsChartSettings;
import belvalio.chart.ViewUtils;

import jclient.MarketData;

/** A chart window takes the contracts that can be charted. */
class AcceptFilter implements ViewUtils<Boolean> {

    @Override
    public Boolean apply(MarketData data) {
        return TwsChartSettings.isChartable(data);
    }
}
