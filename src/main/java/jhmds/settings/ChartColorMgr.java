package jhmds.settings;

import java.awt.Color;

import mivalia.DontObfuscate;

/** The colours of the charts' drawings. */
public class ChartColorMgr implements DontObfuscate {

    private Color m_markerColor = Color.ORANGE;
    private Color m_temporaryMarkerColor = Color.YELLOW;

    public Color getMarkerColor() {
        return m_markerColor;
    }

    public void setMarkerColor(Color color) {
        m_markerColor = color;
    }

    /** The colour of a marker that is still being placed. */
    public Color getTemporaryMarkerColor() {
        return m_temporaryMarkerColor;
    }
}
