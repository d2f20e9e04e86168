package veldaren.plaf;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * A table area to highlight (the table's HIGHLIGHT_CELL_PROPERTY), in its own color or, when that
 * is null, in the highlighter's.
 */
public class HighlightCell {
    private final Rectangle m_bounds;
    private final Color m_color;

    public HighlightCell(Rectangle bounds, Color color) {
        m_bounds = bounds;
        m_color = color;
    }

    public Rectangle getBounds() {
        return m_bounds;
    }

    public Color getColor() {
        return m_color;
    }
}
