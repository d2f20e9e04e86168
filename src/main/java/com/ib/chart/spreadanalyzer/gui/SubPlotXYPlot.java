/*
 * A sub plot that remembers its kind and takes its background from the panel's chart settings when
 * built. Its legend item list is always empty, so a legend built from this plot alone shows
 * nothing.
 */
package com.ib.chart.spreadanalyzer.gui;

import feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.XYPlot;

/** One plot of a dual expiry chart; its graphs are listed in the chart's legend, not its own. */
public class SubPlotXYPlot extends XYPlot {

    private final SpreadAnalyzerDualExpiryContent.SubPlot subPlotType;

    public SubPlotXYPlot(DualExpiryChartPanel<?> panel, SpreadAnalyzerDualExpiryContent.SubPlot subPlotType) {
        this.subPlotType = subPlotType;
        setBackgroundPaint(panel.getChartSettings().plotStyle());
    }

    public SpreadAnalyzerDualExpiryContent.SubPlot getSubPlotType() {
        return subPlotType;
    }

    @Override
    public LegendItemCollection getLegendItems() {
        return new LegendItemCollection();
    }
}
