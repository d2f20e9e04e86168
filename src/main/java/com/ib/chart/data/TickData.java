package com.ib.chart.data;

/** The crosshair data of an axis that labels the values of a series. */
public class TickData extends CrosshairData {
}
