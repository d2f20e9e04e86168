/*
 * Holds a chart colour that can be locked against change.
 */
package jhmds.settings;

import java.awt.Color;

import mivalia.DontObfuscate;

/** A colour of a chart that the user may change, unless it is locked. */
public class AdjustableChartColor implements DontObfuscate {

    private Color m_color;
    private boolean m_locked;

    /**
     * Leaves the colour null and unlocked.
     */
    public AdjustableChartColor() {
    }

    public AdjustableChartColor(Color color, boolean locked) {
        m_color = color;
        m_locked = locked;
    }

    public Color getPaint() {
        return m_color;
    }

    public void setPaint(Color color) {
        // A change made while locked is ignored silently, so the caller gets no sign that it was
        // refused.
        if (!m_locked) {
            m_color = color;
        }
    }

    public boolean isLocked() {
        return m_locked;
    }
}
