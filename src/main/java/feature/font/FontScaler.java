/*
 * Scales a width by the font size over 12 and rounds, so 100 at 14 points gives 117; with no font
 * the width is returned unchanged.
 */
package feature.font;

import java.awt.Font;

/**
 * Scales pixel widths that were designed for the default font size to the size of a font.
 */
public class FontScaler {

    private final Font m_font;

    public FontScaler(Font font) {
        m_font = font;
    }

    public int getScaledWidth(int width) {
        return m_font == null ? width : (int) Math.round(width * (double) m_font.getSize() / FontType.DEFAULT_SIZE);
    }
}
