/*
 * Keeps the orders placed from a chart's order panel: orderPanel returns this same facade, and
 * orders returns whatever setOrders last stored, which is null before the first call.
 */
package com.ib.chart.trader;

import trader.action.IOrders;

/** The Chart Trader of a sub-chart: its order panel and the orders placed through it. */
public class ChartTraderFacade {

    private IOrders m_orders;

    /** The order panel of the Chart Trader, which this facade stands for. */
    public ChartTraderFacade orderPanel() {
        return this;
    }

    /** The orders placed from the chart; null until an order panel is opened. */
    public IOrders orders() {
        return m_orders;
    }

    public void setOrders(IOrders orders) {
        m_orders = orders;
    }
}
