/*
 * Holds three optional tab colors; each getter returns its stored color, or the caller's fallback
 * when that color is null.
 */
package veldaren;

import java.awt.Color;

/**
 * Colors of painted tabs: the selected and the other tabs, and the line under the tab row.
 */
public class TabStyle {
    /**
     * All three colors are null, so every getter hands back its argument unchanged.
     */
    public static final TabStyle DEFAULT = new TabStyle(null, null, null);

    private final Color m_selectedBackground;
    private final Color m_unselectedBackground;
    private final Color m_lineColor;

    public TabStyle(Color selectedBackground, Color unselectedBackground, Color lineColor) {
        m_selectedBackground = selectedBackground;
        m_unselectedBackground = unselectedBackground;
        m_lineColor = lineColor;
    }

    /** The selected tab's color, else the pane's background. */
    public Color selectedBackground(Color paneBackground) {
        return m_selectedBackground != null ? m_selectedBackground : paneBackground;
    }

    /** The other tabs' color, else the tab's own background. */
    public Color unselectedBackground(Color tabBackground) {
        return m_unselectedBackground != null ? m_unselectedBackground : tabBackground;
    }

    /**
     * The line color under the tab row, else whatever fallback the caller passes in.
     */
    public Color lineColor(Color fallback) {
        return m_lineColor != null ? m_lineColor : fallback;
    }
}
