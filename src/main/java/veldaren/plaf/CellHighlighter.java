/*
 * Painter with one color for both highlight and focus. It starts as
 * DefaultSelectionRenderer.SELECTION_COLOR and is changed through the static setColor. A highlight
 * is a translucent fill in that color plus a solid outline; the focus is a dotted outline. Each
 * paint restores the graphics' color, and the focus paint also restores the stroke.
 */
package veldaren.plaf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

import jtable.basic.DefaultSelectionRenderer;

/**
 * Paints the highlighted areas and the focused cell of a CellSelectionTableUI table: a highlight
 * is filled lightly and outlined in the highlight color, the focus is a dotted outline.
 */
public class CellHighlighter {
    /**
     * A dash of 1 pixel and a gap of 1 pixel make the dotted line.
     */
    private static final Stroke FOCUS_STROKE =
            new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 1f, 1f }, 0f);

    /**
     * Alpha out of 255 for the fill only; the outline uses the color's own alpha.
     */
    private static final int FILL_ALPHA = 50;

    private Color m_color = DefaultSelectionRenderer.SELECTION_COLOR;

    CellHighlighter(TableHost ui) {
    }

    static Color getColor(CellHighlighter highlighter) {
        return highlighter.m_color;
    }

    static void setColor(CellHighlighter highlighter, Color color) {
        highlighter.m_color = color;
    }

    void paintHighlight(Graphics2D g, Rectangle r) {
        if (r == null) {
            return;
        }
        Color saved = g.getColor();
        g.setColor(new Color(m_color.getRed(), m_color.getGreen(), m_color.getBlue(), FILL_ALPHA));
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(m_color);
        // Subtracting one from width and height keeps the outline inside r: an r of 10×10 at (0,
        // 0) is outlined from 0 to 9.
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        g.setColor(saved);
    }

    /** Highlights the cell at the given column (x) and row (y) of the table, painted in r. */
    public void paintHighlight(Graphics2D g, Point cell, Rectangle r) {
        // The cell decides only whether anything is painted; the position comes from r.
        if (cell != null) {
            paintHighlight(g, r);
        }
    }

    void paintFocus(Graphics2D g, Point cell, Rectangle r) {
        Color saved = g.getColor();
        Stroke savedStroke = g.getStroke();
        g.setColor(m_color);
        g.setStroke(FOCUS_STROKE);
        // Unlike the highlight, this uses the full width and height, so the outline reaches one
        // pixel past r at the right and bottom.
        g.drawRect(r.x, r.y, r.width, r.height);
        g.setStroke(savedStroke);
        g.setColor(saved);
    }
}
