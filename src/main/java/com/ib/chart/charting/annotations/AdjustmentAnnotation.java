/*
 * Draws one vertical marker for each adjustment on an XYPlot. draw maps the stored time to an x
 * coordinate and gives up when that x lies outside the data area. Otherwise it paints a light grey
 * dashed line unless the mode is COMPACT, then the label centred along the top edge, then a thin
 * tool-tip hotspot.
 */
package com.ib.chart.charting.annotations;

import com.ib.chart.charting.AnnotationMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.annotations.AbstractXYAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.RectangleEdge;

import com.ib.chart.charting.plot.PlotStyles;

/**
 * Marks a price adjustment (a split or a dividend) at its day: a dashed line across the plot with
 * its label at the top, or only the label in the compact mode.
 */
public class AdjustmentAnnotation extends AbstractXYAnnotation {

    private final long m_time;
    private final String m_label;
    private final AnnotationMode m_mode;

    public AdjustmentAnnotation(long time, String label, AnnotationMode mode) {
        m_time = time;
        m_label = label;
        m_mode = mode;
    }

    public long getTime() {
        return m_time;
    }

    public String getLabel() {
        return m_label;
    }

    @Override
    public void draw(Graphics2D g2, XYPlot plot, Rectangle2D dataArea, ValueAxis domainAxis, ValueAxis rangeAxis, int rendererIndex,
                     PlotRenderingInfo info) {
        // The side the domain axis sits on depends on the plot's orientation as well as its axis
        // location, so the edge is resolved before the time is converted.
        RectangleEdge edge = Plot.resolveDomainAxisLocation(plot.getDomainAxisLocation(), plot.getOrientation());
        double x = domainAxis.valueToJava2D(m_time, dataArea, edge);
        if (x < dataArea.getMinX() || x > dataArea.getMaxX()) {
            return;
        }
        g2.setPaint(Color.LIGHT_GRAY);
        if (m_mode != AnnotationMode.COMPACT) {
            g2.setStroke(PlotStyles.DASHED_STROKE);
            g2.draw(new Line2D.Double(x, dataArea.getMinY(), x, dataArea.getMaxY()));
        }
        int width = g2.getFontMetrics().stringWidth(m_label);
        // The label is centred on x, so a label 20 wide at x = 100 starts at 90. The baseline sits
        // one ascent below the area's top, so the top of the text meets it.
        g2.drawString(m_label, (float) (x - width / 2.0), (float) dataArea.getMinY() + g2.getFontMetrics().getAscent());
        String tip = getToolTipText();
        if (tip != null) {
            // The hotspot is 6 wide, from x - 3 to x + 3, and spans the full area height. It is
            // added only when a tool tip has been set.
            addEntity(info, new Rectangle2D.Double(x - 3, dataArea.getMinY(), 6, dataArea.getHeight()), rendererIndex, tip, getURL());
        }
    }
}
