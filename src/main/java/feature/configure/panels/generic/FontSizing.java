/*
 * Holds the font type configuration controls size by, and turns a font into the height of a
 * one-line control using one shared label for measuring.
 */
package feature.configure.panels.generic;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;

import feature.font.FontType;

/**
 * The font type that configuration controls size themselves by, and the row height a font needs.
 */
public final class FontSizing {
    public static final FontType DEFAULT_FONT_TYPE = FontType.GLOBAL;

    private static final int PADDING = 4;
    private static final JLabel MEASURE = new JLabel();

    private FontSizing() {
    }

    /** The height of a one-line control in the font: the font's line height and a small padding. */
    public static int heightFor(Font font) {
        // For example, a font whose line height is 16 pixels gives 20, the line height plus the
        // padding of 4.
        FontMetrics metrics = MEASURE.getFontMetrics(font);
        return metrics.getHeight() + PADDING;
    }
}
