/*
 * Places a legend at the chart's top edge with the given fixed height, which stays the same
 * however many items it lists.
 */
package com.ib.chart.spreadanalyzer.gui;

import org.jfree.chart.LegendItemSource;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.RectangleEdge;

/** The legend over a spread analyzer chart, of the height given, whatever its items. */
public class ChartLegend extends LegendTitle {

    public ChartLegend(LegendItemSource source, int height) {
        super(source);
        setPosition(RectangleEdge.TOP);
        setHeight(height);
    }
}
