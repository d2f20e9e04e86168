/*
 * Works out how the hovered bar's text is split and where it may go. layout needs a non-null
 * active bar, so isEmpty is the check to make first. The top lines, the bottom lines and canMerge
 * stay empty or null until layout runs. measure, fitsAbove, fitsBelow and colorFor then size a
 * block, test it against the graphics clip around the whole stack of bars, and pick its colour.
 */
package feature.ui.breakdownchart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * Where the text of the hovered bar goes: its name above the bar and its detail below, inside the
 * bar's free areas when they fit, else outside the bars.
 */
class TextPlacement {

    private final Graphics2D m_graphics;
    private final List<BreakdownBar> m_bars;
    private final BreakdownBar m_activeBar;
    private final Font m_font;
    private final Color m_textColor;
    private String[] m_topLines;
    private String[] m_bottomLines;

    TextPlacement(Graphics2D g, List<BreakdownBar> bars, BreakdownBar activeBar, Font font, Color textColor) {
        m_graphics = g;
        m_bars = bars;
        m_activeBar = activeBar;
        m_font = font;
        // A null text colour falls back to white.
        m_textColor = textColor == null ? Color.WHITE : textColor;
    }

    boolean isEmpty() {
        // A bar whose item has no name has no text to show.
        return m_activeBar == null || m_activeBar.getItem().getName() == null;
    }

    /** Splits the text into the name block above and the detail block below. */
    void layout() {
        BreakdownItem item = m_activeBar.getItem();
        m_topLines = new String[] {item.getName()};
        m_bottomLines = item.getDetail() == null ? new String[0] : new String[] {item.getDetail()};
    }

    Font getFont() {
        return m_font;
    }

    String[] getTopLines() {
        return m_topLines;
    }

    String[] getBottomLines() {
        return m_bottomLines;
    }

    /** Whether the two blocks may be drawn as one. */
    boolean canMerge() {
        // Returns false before layout has run and when the item has no detail.
        return m_bottomLines != null && m_bottomLines.length > 0;
    }

    Dimension measure(String[] lines, FontMetrics metrics) {
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, metrics.stringWidth(line));
        }
        return new Dimension(width, lines.length * metrics.getHeight());
    }

    /** Whether a block of the height fits above the first bar. */
    boolean fitsAbove(int height) {
        Rectangle clip = m_graphics.getClipBounds();
        // Measures from the first bar in the list, or from the active bar when the list is empty;
        // with no clip, the top limit is 0.
        int top = m_bars.isEmpty() ? m_activeBar.getBounds().y : m_bars.get(0).getBounds().y;
        return top - height >= (clip == null ? 0 : clip.y);
    }

    /** Whether a block of the height fits below the last bar. */
    static boolean fitsBelow(TextPlacement placement, int height) {
        Rectangle clip = placement.m_graphics.getClipBounds();
        List<BreakdownBar> bars = placement.m_bars;
        Rectangle last = bars.isEmpty() ? placement.m_activeBar.getBounds() : bars.get(bars.size() - 1).getBounds();
        // Without a clip, any height fits below.
        return clip == null || last.y + last.height + height <= clip.y + clip.height;
    }

    /** The text colour: black over the bar's own colour, else the text colour. */
    Color colorFor(Rectangle rect, int topOffset, Dimension size) {
        // Black only when the block's vertical span lies within the rectangle's height and the
        // rectangle overlaps the active bar. For example, offset 5 with height 20 in a rectangle
        // 30 high qualifies.
        boolean overBar = topOffset >= 0 && topOffset + size.height <= rect.height && rect.intersects(m_activeBar.getBounds());
        return overBar ? Color.BLACK : m_textColor;
    }
}
