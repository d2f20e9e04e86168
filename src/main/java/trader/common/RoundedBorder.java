/*
 * Paints only a one-pixel, antialiased rounded outline in the component's foreground color, with
 * corner arcs scaled to the font size; the title is not drawn here.
 */
package trader.common;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import veldaren.plaf.BorderStyle;

public class RoundedBorder extends NamedBorder
{
    private final double m_degree;

    public RoundedBorder(String title, BorderStyle style, double degree)
    {
        super(title, style);
        m_degree = degree;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        // Works on a copy of the Graphics, disposed at the end, so the hint and color stay out of
        // the caller's context.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(c.getForeground());
        // The arc grows with the font: degree 0.5 and a 14-point font give an arc of 7 pixels.
        int arc = (int) Math.round(m_degree * c.getFont().getSize());
        // Subtracting one keeps the right and bottom edges inside the component's bounds.
        g2.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
        g2.dispose();
    }
}
