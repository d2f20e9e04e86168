/*
 * Fills a button's inner area, inset 2 pixels on every side. A 40×20 button, for example, is
 * filled at (2, 2) with size 36×16.
 */
package veldaren.plaf;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * Paints the background of a blade button inside its frame: the rollover gradient that the
 * caller set on the graphics, or else the component's own background when it is opaque.
 */
public final class BladePainter {
    private BladePainter() {
    }

    public static void paintBackground(Graphics g, JComponent c) {
        int w = c.getWidth() - 4;
        int h = c.getHeight() - 4;
        // A button 4 pixels or less in either direction has no inner area and gets nothing.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (g instanceof Graphics2D && ((Graphics2D) g).getPaint() instanceof GradientPaint) {
            // A GradientPaint already set on the graphics is used as it is, with no color set. A
            // non-opaque component without one gets nothing.
            g.fillRect(2, 2, w, h);
        } else if (c.isOpaque()) {
            g.setColor(c.getBackground());
            g.fillRect(2, 2, w, h);
        }
    }
}
