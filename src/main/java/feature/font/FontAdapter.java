/*
 * Reads its font type's current size on each call, so later size changes show without a new
 * adapter.
 */
package feature.font;

import java.awt.Font;

/**
 * Sizes a blade menu or tab to the font of its window's font type.
 */
public class FontAdapter {

    private final FontType m_type;

    public FontAdapter(FontType type) {
        m_type = type;
    }

    public int getFontSize() {
        return m_type.fontData().size();
    }

    public Font adapt(Font font) {
        // Keeps the given font's family and style at the type's size; null gives the type's own
        // font.
        return font == null ? m_type.font() : font.deriveFont((float) getFontSize());
    }

    public int getRowHeight() {
        // Twice the font size, so 12 gives 24.
        return getFontSize() * 2;
    }
}
