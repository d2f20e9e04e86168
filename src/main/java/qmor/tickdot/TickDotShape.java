/*
 * Paints a filled tick dot, either an oval or a diamond, into the given box with antialiasing on.
 */
package qmor.tickdot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public enum TickDotShape {
    ORB,
    DIAMOND;

    public void paint(Graphics graphics, Color color, int x, int y, int width, int height) {
        // Works on a copy of the Graphics so the hint and color do not reach the caller; the
        // finally block disposes the copy.
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(color);
            if (this == ORB) {
                g.fillOval(x, y, width, height);
            } else {
                int cx = x + width / 2;
                int cy = y + height / 2;
                // The diamond's corners are the midpoints of the box's top, right, bottom and left
                // edges.
                g.fillPolygon(new int[] { cx, x + width, cx, x }, new int[] { y, cy, y + height, cy }, 4);
            }
        } finally {
            g.dispose();
        }
    }
}
