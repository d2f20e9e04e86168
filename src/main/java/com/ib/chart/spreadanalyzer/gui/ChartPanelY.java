/*
 * Gives the top edge of a sub plot's data area instead of the left, and reuses every other step of
 * ChartPanelX.
 */
package com.ib.chart.spreadanalyzer.gui;

import java.awt.geom.Rectangle2D;

/** The top of a sub plot's data area as last drawn. */
public class ChartPanelY extends ChartPanelX {

    public ChartPanelY(DualExpiryChartPanel<?> panel, SubPlotDef subPlot) {
        super(panel, subPlot);
    }

    @Override
    protected int coordinate(Rectangle2D area) {
        return (int) area.getMinY();
    }
}
