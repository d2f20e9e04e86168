/*
 * Reports the current theme as the palette that PaletteManager holds as current. Both getters
 * return that same palette, and nothing is cached here.
 */
package veldaren.plaf;

/**
 * The current theme of the application: the palette that the look and feel was installed with.
 */
public final class ThemeManager {

    private ThemeManager() {
    }

    public static PaletteManager.Palette getPalette() {
        return PaletteManager.getCurrentPalette();
    }

    public static PaletteManager.Palette getCurrentTheme() {
        return PaletteManager.getCurrentPalette();
    }
}
