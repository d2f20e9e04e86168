/*
 * An immutable value that AxisMarkerPainter reads for each DATA_AT_CURSOR entry. position places
 * the label on the axis; value is formatted only when text is null, and otherwise the text is
 * drawn as given.
 */
package com.ib.chart.charting.axis;

import java.awt.Color;

/** A value shown on the axis at the cursor: a number, or a text when one is set. */
public final class MarkerEntry {
    /**
     * Position and value are kept apart, so a label can sit at one axis value while showing
     * another.
     */
    private final double m_position;
    private final double m_value;
    private final String m_text;
    private final Color m_primaryColor;
    private final Color m_secondaryColor;

    public MarkerEntry(double position, double value, String text, Color primaryColor, Color secondaryColor) {
        m_position = position;
        m_value = value;
        m_text = text;
        m_primaryColor = primaryColor;
        m_secondaryColor = secondaryColor;
    }

    public double position() {
        return m_position;
    }

    public double value() {
        return m_value;
    }

    public String text() {
        return m_text;
    }

    public Color primaryColor() {
        return m_primaryColor;
    }

    public Color secondaryColor() {
        return m_secondaryColor;
    }
}
