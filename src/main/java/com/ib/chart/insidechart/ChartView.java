/*
 * Chart panel with the properties, save, print and zoom options off and tooltips on.
 */
package com.ib.chart.insidechart;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/** The panel that shows the inside chart beside its table. */
public class ChartView extends ChartPanel {

    public ChartView(JFreeChart chart) {
        super(chart, false, false, false, false, true);
    }
}
