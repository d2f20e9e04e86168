/*
 * Swing border that strokes an antialiased rounded frame in the theme's LED outline color. If the
 * theme lacks that color, it uses the component's foreground. The insets are fixed at 2 pixels top
 * and bottom and 3 pixels left and right.
 */
package trader.permticket.header;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

import veldaren.plaf.ThemeColors;

/** The outline of a header's LED: a rounded frame around the content, whose background shows as the LED. */
public class LedBorder extends AbstractBorder
{
    private static final Insets INSETS = new Insets(2, 3, 2, 3);

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        // Painting on a copy keeps the antialiasing hint and the color from leaking into later
        // painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(ThemeColors.colorOrDefault("MosaicUIColors.ledOutline", c.getForeground()));
        // The frame is offset by one pixel and shrunk by three so the stroke stays in bounds. For
        // a 20x10 component it runs from (1,1) across 17x7, ending at pixel 18.
        g2.drawRoundRect(x + 1, y + 1, width - 3, height - 3, 4, 4);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        // A clone is returned so callers cannot change the shared constant.
        return (Insets) INSETS.clone();
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets)
    {
        insets.set(INSETS.top, INSETS.left, INSETS.bottom, INSETS.right);
        return insets;
    }
}
