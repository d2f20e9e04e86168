package com.ib.chart.charting;

/** What the chart toolbar asks of the chart of the selected panel: which hot buttons work. */
public interface ChartManager {

    boolean canAddAlert();

    boolean isTradingEnabled();

    boolean canBuy();

    boolean canSell();
}
