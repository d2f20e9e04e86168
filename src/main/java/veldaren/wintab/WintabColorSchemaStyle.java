/*
 * Each constant holds fixed colors, or null to use the theme color instead.
 */
package veldaren.wintab;

import java.awt.Color;

/**
 * Color schemes of the window tabs: the look and feel's default colors, or the dark one.
 */
public enum WintabColorSchemaStyle {
    DEFAULT(null, null),
    IBIS_BLACK(new Color(0x141414), new Color(0xD8D8D8));

    private final Color m_background;
    private final Color m_foreground;

    WintabColorSchemaStyle(Color background, Color foreground) {
        m_background = background;
        m_foreground = foreground;
    }

    public Color background() {
        // For DEFAULT the theme is read on every call, so callers that ask again pick up a theme
        // change.
        return m_background != null ? m_background : veldaren.plaf.ThemeColors.getColor("MosaicUIColors.background");
    }

    public Color foreground() {
        return m_foreground != null ? m_foreground : veldaren.plaf.ThemeColors.getColor("MosaicUIColors.foreground");
    }
}
