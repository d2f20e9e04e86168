/*
 * Wraps a market data object. Subchart builds a new one from its settings' data source on every
 * contractInfo call.
 */
package com.ib.chart.gui;

import jclient.MarketData;

/** The main contract of a sub-chart. */
public class ContractInfo {

    private final MarketData m_marketData;

    public ContractInfo(MarketData marketData) {
        m_marketData = marketData;
    }

    public MarketData marketData() {
        return m_marketData;
    }
}
