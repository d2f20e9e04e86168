/*
 * An immutable value that holds one marker label's text, screen position, axis edge and paint. The
 * constructor fixes all four and the getters only read them back; nothing here checks for null.
 */
package com.ib.chart.charting.axis;

import java.awt.Paint;

import org.jfree.ui.RectangleEdge;

/** A value that a marker labels on an axis: its text, where on the axis and in which colour. */
public class AxisLabel {

    private final String m_text;
    private final double m_position;
    private final RectangleEdge m_edge;
    private final Paint m_paint;

    public AxisLabel(String text, double position, RectangleEdge edge, Paint paint) {
        m_text = text;
        m_position = position;
        m_edge = edge;
        m_paint = paint;
    }

    public String getText() {
        return m_text;
    }

    /** The place on the axis, in screen units. */
    public double getPosition() {
        return m_position;
    }

    public RectangleEdge getEdge() {
        return m_edge;
    }

    public Paint getPaint() {
        return m_paint;
    }
}
