/*
 * Looks up named colors: the look and feel's defaults table first, and the current palette for any
 * key the table lacks. Every instance accessor returns one shared instance, and its getters each
 * read one fixed key on every call, so results follow the installed theme. Nothing is cached.
 */
package veldaren.plaf;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Named colors of the current look and feel: the defaults table first, then the current palette.
 */
public final class ThemeColors {
    /**
     * The only instance. getInstance, getCurrent, progressTheme and tableTheme all return it.
     */
    private static final ThemeColors INSTANCE = new ThemeColors();

    private ThemeColors() {
    }

    public static ThemeColors getInstance() {
        return INSTANCE;
    }

    public static ThemeColors getCurrent() {
        return INSTANCE;
    }

    public static ThemeColors progressTheme() {
        return INSTANCE;
    }

    public static ThemeColors tableTheme() {
        return INSTANCE;
    }

    /**
     * A null from UIManager falls through to the palette. A key present in the defaults table
     * hides the palette's entry for that key.
     */
    public static Color getColor(String key) {
        Color color = UIManager.getColor(key);
        return color != null ? color : PaletteManager.getCurrentPalette().getColor(key);
    }

    public static Color color(String key) {
        return getColor(key);
    }

    /**
     * The default is used only when both the defaults table and the palette give null.
     */
    public static Color colorOrDefault(String key, Color defaultColor) {
        Color color = getColor(key);
        return color != null ? color : defaultColor;
    }

    /**
     * Static so callers without an instance can use it. getDisabledTextColor reads the same key
     * through this method.
     */
    public static Color disabledForeground() {
        return getColor("MosaicUIColors.disabledForeground");
    }

    public Color getForegroundColor() {
        return getColor("MosaicUIColors.foreground");
    }

    public Color getShadowColor() {
        return getColor("MosaicUIColors.shadow");
    }

    public Color borderColor() {
        return getColor("MosaicUIColors.border");
    }

    public Color getPanelBackground() {
        return getColor("MosaicUIColors.panelBackground");
    }

    public Color getDisabledTextColor() {
        return disabledForeground();
    }

    public Color getDisabledTrack() {
        return getColor("MosaicUIColors.disabledTrack");
    }

    public Color getDisabledTick() {
        return getColor("MosaicUIColors.disabledTick");
    }

    public Color barColor() {
        return getColor("MosaicUIColors.progressBar");
    }

    public Color getTrackColor() {
        return getColor("MosaicUIColors.scrollTrack");
    }

    public Color getThumbColor() {
        return getColor("MosaicUIColors.scrollThumb");
    }

    public Color backgroundColor() {
        return getColor("MosaicUIColors.background");
    }
}
