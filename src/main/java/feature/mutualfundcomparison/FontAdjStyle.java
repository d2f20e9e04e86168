/*
 * Size changes and styles for the comparison window's fonts, applied by derive.
 */
package feature.mutualfundcomparison;

import java.awt.Font;

/**
 * How a component of the comparison window derives its font from the window's font.
 */
enum FontAdjStyle {
    AS_IT(0, Font.PLAIN),
    BOLD(0, Font.BOLD),
    SMALLER(-1, Font.PLAIN),
    SMALLER2_BOLD(-2, Font.BOLD),
    BIGGER_BOLD(2, Font.BOLD),
    FINE_PRINT(-3, Font.PLAIN);

    private final int m_sizeChange;
    private final int m_style;

    FontAdjStyle(int sizeChange, int style) {
        m_sizeChange = sizeChange;
        m_style = style;
    }

    Font derive(Font base) {
        // The style replaces the base style instead of adding to it, and the size stays at least
        // 1: from 12 pt, FINE_PRINT gives 9 pt, and from 3 pt it gives 1.
        return base.deriveFont(m_style, Math.max(1f, base.getSize2D() + m_sizeChange));
    }
}
