/*
 * Pairs the label font with the smaller detail font; labels and label layouts read both from here.
 */
package feature.ui.breakdownchart;

import feature.font.FontType;

import java.awt.Font;

/** The fonts of a breakdown chart's labels: the name's and the smaller detail line's. */
public class ChartStyle {

    private final Font m_labelFont;
    private final Font m_detailFont;

    public ChartStyle(Font labelFont, Font detailFont) {
        m_labelFont = labelFont;
        m_detailFont = detailFont;
    }

    /** The style in the program's small fonts. */
    public static ChartStyle standard() {
        // Returns a new instance on each call, so callers never share one style object.
        return new ChartStyle(FontType.MOSAIC.font(), FontType.MOSAIC.smallerFont());
    }

    public Font getLabelFont() {
        return m_labelFont;
    }

    public Font getDetailFont() {
        return m_detailFont;
    }
}
