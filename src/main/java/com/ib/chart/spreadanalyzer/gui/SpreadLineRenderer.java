/*
 * Draws lines, point shapes or both as the flags say, with one tooltip generator set as the base
 * for every series.
 */
package com.ib.chart.spreadanalyzer.gui;

import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/** The line renderer of the spread analyzer's graphs. */
public class SpreadLineRenderer extends XYLineAndShapeRenderer {

    public SpreadLineRenderer(boolean lines, boolean shapes, XYToolTipGenerator toolTips) {
        super(lines, shapes);
        setBaseToolTipGenerator(toolTips);
    }
}
