/*
 * Shared colour constants for the windows, and helpers that set a component's text to the up or
 * down colour.
 */
package jutils;

import java.awt.Color;
import java.awt.Component;

/** The colours that the windows share. */
public final class ColorPalette {
    public static final Color popupBackground = new Color(0xF4F4F4);
    public static final Color selectedBackground = new Color(0xD6E4F5);
    public static final Color classicBackground = Color.WHITE;
    public static final Color highlightBackground = new Color(0xFFF5C2);
    public static final Color dividerColor = new Color(0xC8C8C8);
    public static final Color TABLE_BACKGROUND = Color.WHITE;
    /** The scan histogram's background, under its white labels. */
    public static final Color CHART_BACKGROUND = Color.BLACK;
    public static final Color DEFAULT_TEXT = Color.BLACK;
    public static final Color LOCKED_TEXT_COLOR = new Color(0x9A9A9A);
    public static final Color UNLOCKED_TEXT_COLOR = Color.BLACK;
    public static final Color UP_COLOR = new Color(0x008A00);
    public static final Color DOWN_COLOR = new Color(0xD00000);

    private ColorPalette() {
    }

    /**
     * Sets only the foreground, leaving the background alone; a later setForeground on the same
     * component replaces it.
     */
    public static void applyUpColor(Component c) {
        c.setForeground(UP_COLOR);
    }

    /**
     * Like applyUpColor, but with the down colour.
     */
    public static void applyDownColor(Component c) {
        c.setForeground(DOWN_COLOR);
    }
}
