/*
 * Public facade over ThemeColors: getColor and get both pass the key straight through and give
 * identical results.
 */
package veldaren.plaf;

import java.awt.Color;

/**
 * Named colors of the current theme, looked up as ThemeColors does.
 */
public final class ColorRegistry {
    private ColorRegistry() {
    }

    public static Color getColor(String key) {
        return ThemeColors.getColor(key);
    }

    public static Color get(String key) {
        return ThemeColors.getColor(key);
    }
}
