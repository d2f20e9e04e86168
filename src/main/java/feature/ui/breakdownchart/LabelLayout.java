/*
 * Measures an item's label for a given width: the constructor wraps the name using the label
 * font's metrics, and for a multi-line label it adds the height of one detail-font line. The
 * getters then return the result.
 */
package feature.ui.breakdownchart;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The label of an item laid out in a width: its name wrapped into lines, and with the detail line
 * below when it is multi-line.
 */
class LabelLayout {

    private final Font m_font;
    private final Font m_detailFont;
    private final String[] m_lines;
    private final int m_height;

    LabelLayout(Graphics2D g, BreakdownItem item, int maxWidth, boolean multiline, ChartStyle style) {
        m_font = style.getLabelFont();
        m_detailFont = style.getDetailFont();
        FontMetrics metrics = g.getFontMetrics(m_font);
        // A width below 1 is raised to 1, which puts every word on its own line.
        m_lines = wrap(item.getName(), metrics, Math.max(1, maxWidth));
        int height = m_lines.length * metrics.getHeight();
        if (multiline) {
            height += g.getFontMetrics(m_detailFont).getHeight();
        }
        m_height = height;
    }

    /**
     * Greedy wrap on single spaces: a word joins the current line while the joined text fits the
     * width, and otherwise starts a new line. A word wider than the width still sits alone on its
     * line, and null text gives one empty line. For example, if "Cash and" fits but "Cash and
     * bonds" does not, the result is "Cash and" and "bonds".
     */
    private static String[] wrap(String text, FontMetrics metrics, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : (text == null ? "" : text).split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && metrics.stringWidth(candidate) > width) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        lines.add(line.toString());
        return lines.toArray(new String[0]);
    }

    Font getFont() {
        return m_font;
    }

    Font getDetailFont() {
        return m_detailFont;
    }

    String[] getLines() {
        return m_lines;
    }

    int getHeight() {
        return m_height;
    }
}
