/*
 * Holds one column's id and both captions, and picks a caption for a given width from the header's
 * font metrics.
 */
package veldaren.table.header;

import java.awt.FontMetrics;

/**
 * The caption of one header column in two lengths: the wide caption while it fits the column, the
 * narrow one when it does not.
 */
public class HeaderSizer {
    private final int m_columnId;
    private final String m_wideText;
    private final String m_narrowText;

    public HeaderSizer(int columnId, String wideText, String narrowText) {
        m_columnId = columnId;
        m_wideText = wideText;
        m_narrowText = narrowText;
    }

    public int getColumnId() {
        return m_columnId;
    }

    public String textFor(FontMetrics metrics, int width) {
        // The wide text wins when it fits exactly; e.g. wide text 80 pixels wide shows at width
        // 80, but the narrow text shows at 79. The narrow text is never measured.
        return metrics.stringWidth(m_wideText) <= width ? m_wideText : m_narrowText;
    }
}
