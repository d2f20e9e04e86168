/*
 * Singleton whose getters look up a palette color by key on every call. A palette change therefore
 * shows at the next call without rebuilding the instance.
 */
package veldaren.plaf;

import java.awt.Color;

/**
 * The button colors of the current palette.
 */
final class ButtonTheme {
    /**
     * Built eagerly; getTheme always returns this one instance.
     */
    private static final ButtonTheme INSTANCE = new ButtonTheme();

    private ButtonTheme() {
    }

    static ButtonTheme getTheme() {
        return INSTANCE;
    }

    Color getDefaultBorder() {
        return ThemeColors.getColor("MosaicUIColors.button.defaultBorder");
    }

    Color getOpaqueFill() {
        return ThemeColors.getColor("MosaicUIColors.control");
    }

    Color getClipOutline() {
        return ThemeColors.getColor("MosaicUIColors.border");
    }

    Color getFocusColor() {
        return ThemeColors.getColor("MosaicUIColors.button.focus");
    }

    Color getGradientTop() {
        return ThemeColors.getColor("MosaicUIColors.button.gradientTop");
    }

    Color getGradientBottom() {
        return ThemeColors.getColor("MosaicUIColors.button.gradientBottom");
    }
}
