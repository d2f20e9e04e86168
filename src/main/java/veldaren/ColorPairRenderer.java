/*
 * Keeps the two colours given at construction and reapplies them, with empty text and no icon,
 * whenever reset is called.
 */
package veldaren;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer with a foreground and background pair; reset brings it back to its own pair.
 */
public class ColorPairRenderer extends DefaultTableCellRenderer {
    private final Color m_foreground;
    private final Color m_background;

    public ColorPairRenderer(Color foreground, Color background) {
        m_foreground = foreground;
        m_background = background;
        // Calling reset here sets the starting state exactly the way every later reset does.
        reset();
    }

    public void reset() {
        setForeground(m_foreground);
        setBackground(m_background);
        setText("");
        setIcon(null);
    }
}
