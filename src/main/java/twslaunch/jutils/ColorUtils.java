/*
 * Computes colours for the rounded buttons: brightness, contrast, scaling, mixing and inversion,
 * each returning a new Color.
 */
package twslaunch.jutils;

import java.awt.Color;

/** Colour arithmetic of the rounded buttons. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int luminance(Color c) {
        // A weighted sum in 0..255; pure red (255,0,0) gives round(76.245) = 76.
        return (int) Math.round(0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue());
    }

    public static Color contrastColor(Color foreground, Color background) {
        if (background == null) {
            // A null background returns the foreground unchanged; a null foreground gets black or
            // white.
            return foreground;
        }
        // Below 128 counts as dark, and the foreground is kept when it and the background fall on
        // opposite sides: blue (29) on white stays blue, but grey (100) on black becomes white.
        boolean dark = luminance(background) < 128;
        if (foreground != null && (luminance(foreground) < 128) != dark) {
            return foreground;
        }
        return dark ? Color.WHITE : Color.BLACK;
    }

    public static Color scale(Color c, float factor) {
        // Each channel is multiplied and clamped, alpha kept: (200,100,0) times 1.5 gives
        // (255,150,0).
        return new Color(clamp(c.getRed() * factor), clamp(c.getGreen() * factor), clamp(c.getBlue() * factor), c.getAlpha());
    }

    public static Color withAlpha(Color c, int alpha) {
        // alpha must lie in 0..255, or the Color constructor throws IllegalArgumentException.
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
    }

    public static Color mix(Color a, Color b) {
        // Halves truncate: red and blue give (127,0,127).
        return new Color((a.getRed() + b.getRed()) / 2, (a.getGreen() + b.getGreen()) / 2, (a.getBlue() + b.getBlue()) / 2,
                (a.getAlpha() + b.getAlpha()) / 2);
    }

    /** Inverts the colour; scaling an inverted colour and inverting it back lightens it. */
    public static Color convertColor(Color c) {
        return new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue(), c.getAlpha());
    }

    /** The colour, or black or white where it would not stand out on the panels' background. */
    public static Color adjustForeground(Color foreground) {
        // If the look and feel defines no Panel.background, the colour comes back unchanged.
        return contrastColor(foreground, javax.swing.UIManager.getColor("Panel.background"));
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
