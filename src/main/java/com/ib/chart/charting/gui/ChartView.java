package com.ib.chart.charting.gui;

/** The view that a chart is drawn in, which its renderers reach through their render context. */
public interface ChartView {
}
