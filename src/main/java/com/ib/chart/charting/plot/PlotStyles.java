/*
 * Defines the charts' shared strokes and what a chart provides for sharing drawings. Subclasses
 * expose their graph settings, chart settings and loaded time, reload shared drawings on request,
 * and redraw when notified.
 */
package com.ib.chart.charting.plot;

import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * The strokes the charts draw with; an instance is a chart whose drawings the trendline share manager
 * reloads when drawings of its contract change.
 */
public abstract class PlotStyles {

    public static final Stroke SOLID_STROKE = new BasicStroke(1.0f);
    /**
     * DEFAULT_STROKE and defaultStroke both refer to the same solid one-unit stroke.
     */
    public static final Stroke DEFAULT_STROKE = SOLID_STROKE;
    public static final Stroke defaultStroke = DEFAULT_STROKE;
    /**
     * Draws dashes 4 units long with 4-unit gaps, starting at phase 0.
     */
    public static final Stroke DASHED_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[] {4.0f, 4.0f}, 0.0f);

    protected PlotStyles() {
    }

    public abstract TwsGraphSettings getGraph();

    public abstract TwsChartSettings getSettings();

    /** The time up to which the chart has loaded bars of the bar size. */
    public abstract long getLoadedTime(String barSize);

    public abstract void reloadShared(boolean forceGlobal);

    /** Tells the chart that its drawings changed, so that it draws them again. */
    public abstract void notifyChanged();
}
