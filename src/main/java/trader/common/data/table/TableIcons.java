/*
 * Factory of header icons; the private constructor keeps it from being instantiated.
 */
package trader.common.data.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/** The small icons that the tables draw in their headers. */
public final class TableIcons
{
    private TableIcons()
    {
    }

    /** A triangle of the size: pointing down for a descending sort, up for an ascending one. */
    public static Icon sortIcon(final boolean descending, final int size)
    {
        // The icon is always a size by size square, and the triangle is centred inside it.
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y)
            {
                // A copy of the Graphics takes the antialiasing and colour, so the caller's
                // Graphics is left unchanged once the copy is disposed.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Without a component the triangle is gray; otherwise it takes the component's
                // foreground.
                g2.setColor(c == null ? Color.GRAY : c.getForeground());
                // Integer division sets the triangle's size; at size 12, w is 6 and h is 4, so
                // left is x + 3 and top is y + 4.
                int w = size / 2;
                int h = size / 3;
                int left = x + (size - w) / 2;
                int top = y + (size - h) / 2;
                int[] xs = {left, left + w, left + w / 2};
                // Descending puts the two base points on top and the apex below: for size 12 at x,
                // y the points are (x+3, y+4), (x+9, y+4) and (x+6, y+8).
                int[] ys = descending ? new int[] {top, top, top + h} : new int[] {top + h, top + h, top};
                g2.fillPolygon(xs, ys, 3);
                g2.dispose();
            }

            @Override
            public int getIconWidth()
            {
                return size;
            }

            @Override
            public int getIconHeight()
            {
                return size;
            }
        };
    }
}
