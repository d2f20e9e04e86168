/*
 * Immutable pair of a plot and a rendering info. The constructor keeps both references as given,
 * with no null checks, and the getters return them unchanged.
 */
package com.ib.chart.plot;

import com.ib.jolt.util.DontObfuscate;

import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;

/** A plot together with the rendering info of its last draw. */
@DontObfuscate
public final class PlotWithRenderingInfo {
    private final Plot plot;
    private final PlotRenderingInfo renderingInfo;

    public PlotWithRenderingInfo(Plot plot, PlotRenderingInfo renderingInfo) {
        this.plot = plot;
        this.renderingInfo = renderingInfo;
    }

    public Plot getPlot() { return plot; }

    public PlotRenderingInfo getRenderingInfo() { return renderingInfo; }
}
