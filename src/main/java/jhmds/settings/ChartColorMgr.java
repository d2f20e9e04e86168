/*
 * Keeps the marker colours for chart drawings and picks the paint for a colour that may be
 * missing.
 */
package jhmds.settings;

import java.awt.Color;

import mivalia.DontObfuscate;

/** The colours of the charts' drawings. */
public class ChartColorMgr implements DontObfuscate {

    /**
     * The marker colour starts orange and the temporary colour starts yellow.
     */
    private Color m_markerColor = Color.ORANGE;
    private Color m_temporaryMarkerColor = Color.YELLOW;

    public Color getMarkerColor() {
        return m_markerColor;
    }

    public void setMarkerColor(Color color) {
        m_markerColor = color;
    }

    /** The paint of a chart colour; the marker colour where none is given. */
    public Color getPaint(Color color) {
        // A null colour falls back to the marker colour, so a later change to the marker colour
        // changes every drawing that has none of its own.
        return color != null ? color : m_markerColor;
    }

    /** The paint of a marker under the mouse. */
    public Color getHighlightPaint() {
        // Highlight and temporary markers share one field, so setting the temporary marker colour
        // also changes the highlight paint.
        return m_temporaryMarkerColor;
    }

    /** The colour of a marker that is still being placed. */
    public Color getTemporaryMarkerColor() {
        return m_temporaryMarkerColor;
    }

    public void setTemporaryMarkerColor(Color color) {
        m_temporaryMarkerColor = color;
    }
}
