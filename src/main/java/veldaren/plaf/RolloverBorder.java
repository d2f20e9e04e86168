/*
 * Draws a one-pixel raised frame with an inset of one on every side. It restores the caller's
 * paint afterwards because it draws straight onto the caller's graphics, not a copy.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.border.AbstractBorder;

/**
 * The raised frame of a toolbar button under the mouse: light on the top and left, dark on the
 * bottom and right. The graphics' paint is kept as it was.
 */
public class RolloverBorder extends AbstractBorder {
    private final Color m_light;
    private final Color m_dark;

    public RolloverBorder(Color light, Color dark) {
        // Null colors fall back to white and gray.
        m_light = light != null ? light : Color.WHITE;
        m_dark = dark != null ? dark : Color.GRAY;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Paint saved = g instanceof Graphics2D ? ((Graphics2D) g).getPaint() : g.getColor();
        g.setColor(m_light);
        // The light lines stop one pixel short, so the dark bottom and right lines own both far
        // corners; for width 20 the top line ends at x + 18 and the right line runs at x + 19.
        g.drawLine(x, y, x + width - 2, y);
        g.drawLine(x, y, x, y + height - 2);
        g.setColor(m_dark);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setPaint(saved);
        } else {
            g.setColor((Color) saved);
        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }
}
