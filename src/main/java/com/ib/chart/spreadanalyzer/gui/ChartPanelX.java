/*
 * Acts as a Swing layout spring whose value tracks the left edge, in pixels, of one sub plot's
 * data area from the panel's last rendering, so controls laid out with it follow the plot.
 * Minimum, preferred and maximum all equal that value, and ChartPanelY reuses all of it by
 * overriding coordinate.
 */
package com.ib.chart.spreadanalyzer.gui;

import java.awt.geom.Rectangle2D;

import javax.swing.Spring;

import org.jfree.chart.plot.PlotRenderingInfo;

/** The left of a sub plot's data area as last drawn, where the sub plot's controls are placed. */
public class ChartPanelX extends Spring {

    private final DualExpiryChartPanel<?> panel;
    private final SubPlotDef subPlot;

    public ChartPanelX(DualExpiryChartPanel<?> panel, SubPlotDef subPlot) {
        this.panel = panel;
        this.subPlot = subPlot;
    }

    protected int coordinate(Rectangle2D area) {
        return (int) area.getMinX();
    }

    @Override
    public int getValue() {
        PlotRenderingInfo info = panel.getRenderingInfo();
        // Before the first drawing, or when fewer sub plots were drawn than this index needs, the
        // spring stands at 0.
        if (info == null || info.getSubplotCount() <= subPlot.getIndex()) {
            return 0;
        }
        return coordinate(info.getSubplotInfo(subPlot.getIndex()).getDataArea());
    }

    @Override
    public int getMinimumValue() {
        return getValue();
    }

    @Override
    public int getPreferredValue() {
        return getValue();
    }

    @Override
    public int getMaximumValue() {
        return getValue();
    }

    /**
     * The value comes only from the rendering, so layout requests to set it are ignored.
     */
    @Override
    public void setValue(int value) {
    }
}
