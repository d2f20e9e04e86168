package com.ib.chart.data;

/** The crosshair data of the main chart's time axis, for one paint. */
public class AxisPaintState extends CrosshairData {
}
