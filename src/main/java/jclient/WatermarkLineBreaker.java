/*
 * Lays text out in two steps. layoutLines wraps each newline-separated paragraph to a width, keeps
 * the resulting TextLayouts and returns the block's size. paintLines then draws those kept lines
 * centred in that width. paintLines uses whatever the last layoutLines call stored, so a change of
 * font or width needs a new layout first.
 */
package jclient;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/** Wraps a watermark's text into lines that fit a width, and paints them centred. */
class WatermarkLineBreaker {
    private final JComponent m_owner;
    private final String m_text;
    private final List<TextLayout> m_lines = new ArrayList<>();
    /**
     * Width given to the last layoutLines call; paintLines centres each line within it rather than
     * within the returned rectangle's width.
     */
    private int m_width;

    WatermarkLineBreaker(JComponent owner, String text) {
        m_owner = owner;
        m_text = text;
    }

    Rectangle layoutLines(Graphics2D g2d, int width) {
        m_lines.clear();
        m_width = width;
        Rectangle r = new Rectangle();
        // Returns an empty rectangle and keeps no lines for null or empty text or a non-positive
        // width, so paintLines then draws nothing.
        if (m_text == null || m_text.isEmpty() || width <= 0) {
            return r;
        }
        FontRenderContext frc = g2d.getFontRenderContext();
        for (String paragraph : m_text.split("\n")) {
            // Skipping empty paragraphs means blank lines, such as two newlines in a row, add no
            // height.
            if (paragraph.isEmpty()) {
                continue;
            }
            AttributedString text = new AttributedString(paragraph);
            text.addAttribute(TextAttribute.FONT, g2d.getFont());
            LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), frc);
            // Each nextLayout call takes as much text as fits the width and advances the measurer;
            // the loop ends once the whole paragraph is consumed.
            while (measurer.getPosition() < paragraph.length()) {
                TextLayout line = measurer.nextLayout(width);
                m_lines.add(line);
                // Example: lines with advances 120.3 and 98.0 give a width of 121; the height adds
                // each line's ascent, descent and leading, cut to an int per line.
                r.width = Math.max(r.width, (int) Math.ceil(line.getAdvance()));
                r.height += (int) (line.getAscent() + line.getDescent() + line.getLeading());
            }
        }
        return r;
    }

    void paintLines(Graphics2D g2d, Rectangle r) {
        g2d.setColor(m_owner.getForeground());
        float y = r.y;
        for (TextLayout line : m_lines) {
            // Moving down by the ascent first puts y on the baseline that draw expects.
            y += line.getAscent();
            // Example: a width of 300 and a line advance of 120 put the line at r.x + 90.
            float x = r.x + (m_width - line.getAdvance()) / 2;
            line.draw(g2d, x, y);
            y += line.getDescent() + line.getLeading();
        }
    }
}
