/*
 * Keeps the series table's row height equal to the line height of the given font, measured with
 * the table's font metrics.
 */
package feature.optionseries;

import java.awt.Font;

import veldaren.table.CustomTableUI;

/** The look of a series table: its rows as high as its font. */
class OptionSeriesTableUI extends CustomTableUI {
    private final OptionSeriesTable m_table;

    OptionSeriesTableUI(OptionSeriesTable table) {
        m_table = table;
    }

    void updateFont(Font font) {
        m_table.setRowHeight(m_table.getFontMetrics(font).getHeight());
    }
}
