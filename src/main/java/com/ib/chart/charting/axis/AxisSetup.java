/*
 * Copies the display's axis line stroke onto the axis and looks up its colour settings through
 * ChartColorMgr. The axis line and the tick marks share the axis colour, and the tick labels take
 * the text colour.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.charting.Chart;

import jhmds.settings.ChartColorMgr;

import org.jfree.chart.axis.DateAxis;

/** Gives a chart's time axis the look of the chart: its colours and axis line. */
final class AxisSetup {

    private AxisSetup() {
    }

    static void configure(DateAxis axis, Chart.Display display, ChartColorMgr colors) {
        axis.setAxisLineStroke(display.getAxisLineStyle());
        axis.setAxisLinePaint(colors.getPaint(display.getAxisColor()));
        axis.setTickMarkPaint(colors.getPaint(display.getAxisColor()));
        axis.setTickLabelPaint(colors.getPaint(display.getTextColor()));
    }
}
