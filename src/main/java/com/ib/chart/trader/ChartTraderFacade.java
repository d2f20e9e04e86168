package com.ib.chart.trader;

/** The Chart Trader of a sub-chart: its order panel and the orders placed through it. */
public class ChartTraderFacade {

    private Object m_orders;

    /** The order panel of the Chart Trader, which this facade stands for. */
    public ChartTraderFacade orderPanel() {
        return this;
    }

    /** The orders placed from the chart, as the order panel's type; null until an order panel is opened. */
    @SuppressWarnings("unchecked")
    public <T> T orders() {
        return (T) m_orders;
    }

    public void setOrders(Object orders) {
        m_orders = orders;
    }
}
