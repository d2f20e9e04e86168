/*
 * Stacks sub plots over one shared domain axis; its legend shows whatever the panel's
 * getLegendItems returns, in place of items gathered from the sub plots.
 */
package com.ib.chart.spreadanalyzer.gui;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.CombinedDomainXYPlot;

/** The plots of a dual expiry chart, one above the other; the legend lists the panel's expiries. */
public class DualExpiryCombinedPlot extends CombinedDomainXYPlot {

    private final transient DualExpiryChartPanel<?> panel;

    public DualExpiryCombinedPlot(DualExpiryChartPanel<?> panel) {
        this.panel = panel;
    }

    @Override
    public LegendItemCollection getLegendItems() {
        return panel.getLegendItems();
    }
}
