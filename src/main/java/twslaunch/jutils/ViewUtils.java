/*
 * Colour helpers for averaging, similarity, alpha and brightness, plus track and thumb shades made
 * by moving a background lighter when it is dark and darker when it is light, by 16 and 48 per
 * channel.
 */
package twslaunch.jutils;

import java.awt.Color;

/** Colour arithmetic of the look and feel. */
public final class ViewUtils {
    /**
     * Summed per-channel difference below which two colours count as alike; alpha is not compared.
     */
    static final int SIMILAR_DISTANCE = 24;
    static final int TRACK_SHIFT = 16;
    static final int THUMB_SHIFT = 48;

    private ViewUtils() {
    }

    /**
     * Keeps a channel in 0..255: 300 gives 255, -5 gives 0.
     */
    public static int clampChannel(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public static Color mix(Color a, Color b) {
        // Integer average of each channel, alpha included: red mixed with GRAY (128,128,128) gives
        // (191,64,64).
        return new Color((a.getRed() + b.getRed()) / 2, (a.getGreen() + b.getGreen()) / 2, (a.getBlue() + b.getBlue()) / 2,
                (a.getAlpha() + b.getAlpha()) / 2);
    }

    public static boolean isSimilar(Color a, Color b) {
        if (a == null || b == null) {
            // Two nulls are similar; a null and a colour are not.
            return a == b;
        }
        return Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen())
                + Math.abs(a.getBlue() - b.getBlue()) < SIMILAR_DISTANCE;
    }

    public static Color darker(Color color) {
        return color == null ? null : color.darker();
    }

    public static Color withAlpha(Color color, double alpha) {
        // alpha is a fraction of one: 0.5 rounds to 128, and values outside 0..1 are clamped.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), clampChannel((int) Math.round(alpha * 255)));
    }

    /** Adds delta to each channel, no channel above max. */
    public static Color adjustBrightness(Color color, int delta, int max) {
        // A max above 255 is capped at 255; (250,10,10) plus 16 with max 255 gives (255,26,26),
        // and alpha is kept.
        int limit = Math.min(255, max);
        return new Color(Math.min(limit, clampChannel(color.getRed() + delta)), Math.min(limit, clampChannel(color.getGreen() + delta)),
                Math.min(limit, clampChannel(color.getBlue() + delta)), color.getAlpha());
    }

    public static Color dimColor(Color color) {
        return mix(color, Color.GRAY);
    }

    private static boolean isDark(Color color) {
        // Weighted brightness of the channels; mid gray (128,128,128) scores 128 and so counts as
        // light.
        return (color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114) / 1000 < 128;
    }

    private static Color shift(Color background, int amount) {
        // Dark backgrounds are lightened and light ones darkened: (40,40,40) with 16 gives
        // (56,56,56).
        return adjustBrightness(background, isDark(background) ? amount : -amount, 255);
    }

    public static Color adjustTrackColor(Color background) {
        return shift(background, TRACK_SHIFT);
    }

    public static Color adjustThumbColor(Color background) {
        return shift(background, THUMB_SHIFT);
    }

    public static Color deriveColor(Color background) {
        // Gives the same shift as the track colour.
        return shift(background, TRACK_SHIFT);
    }
}
