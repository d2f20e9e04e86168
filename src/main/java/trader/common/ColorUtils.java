/*
 * Computes the WCAG contrast ratio between two colours from their relative luminance, and uses it
 * to replace an unreadable foreground with black or white.
 */
package trader.common;

import java.awt.Color;

public final class ColorUtils
{
    private ColorUtils()
    {
    }

    /** The foreground, or black or white when it is too close to the background to read at that font size. */
    public static Color ensureContrast(Color foreground, Color background, int fontSize)
    {
        if (foreground == null || background == null) {
            return foreground;
        }
        // Text of size 18 or more needs a ratio of 3; smaller text needs 4.5.
        double needed = fontSize >= 18 ? 3.0 : 4.5;
        if (contrast(foreground, background) >= needed) {
            return foreground;
        }
        // When both candidates fail, for example on a mid grey, the one with the higher ratio is
        // chosen, and black wins a tie.
        return contrast(Color.BLACK, background) >= contrast(Color.WHITE, background) ? Color.BLACK : Color.WHITE;
    }

    static double contrast(Color a, Color b)
    {
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        // The ratio is always at least 1; pure white against black gives 1.05 / 0.05 = 21.
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(Color c)
    {
        return 0.2126 * channel(c.getRed()) + 0.7152 * channel(c.getGreen()) + 0.0722 * channel(c.getBlue());
    }

    private static double channel(int value)
    {
        double v = value / 255.0;
        // Converts an sRGB channel to linear light: dark values use the linear segment and the
        // rest use the power curve, so 255 maps to 1.0.
        return v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }
}
