/*
 * Each graph kind carries the stroke it is drawn with: both are 2 units wide, and the far one is
 * drawn in dashes 6 long with gaps 4 long.
 */
package com.ib.chart.spreadanalyzer.gui;

import java.awt.BasicStroke;
import java.awt.Stroke;

/** The graphs of a dual expiry plot: the near expiration drawn solid, the far one dashed. */
public enum SubPlotGUIDef$GraphDef {
    EXPIRATION_NEAR(new BasicStroke(2f)),
    EXPIRATION_FAR(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {6f, 4f}, 0f));

    private final Stroke m_stroke;

    SubPlotGUIDef$GraphDef(Stroke stroke) {
        m_stroke = stroke;
    }

    public Stroke stroke() {
        return m_stroke;
    }
}
