package com.ib.chart.charting.plot;

import java.awt.BasicStroke;
import java.awt.Stroke;

/** The strokes the charts draw with. */
public final class PlotStyles {

    public static final Stroke SOLID_STROKE = new BasicStroke(1.0f);
    public static final Stroke DEFAULT_STROKE = SOLID_STROKE;
    public static final Stroke defaultStroke = DEFAULT_STROKE;
    public static final Stroke DASHED_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, new float[] {4.0f, 4.0f}, 0.0f);

    private PlotStyles() {
    }
}
