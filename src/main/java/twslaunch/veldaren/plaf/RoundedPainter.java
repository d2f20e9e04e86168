/*
 * Static helpers turn on shape antialiasing when the Graphics is a Graphics2D, then draw or fill a
 * rounded rectangle with the same horizontal and vertical arc. The four public colours are mutable
 * gradient stops for the normal and rollover states.
 */
package twslaunch.veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Antialiased rounded rectangles and the gradient colors of the rounded buttons.
 */
public final class RoundedPainter {
    // The current palette sets these (veldaren.plaf.PaletteManager.createTheme).
    public static Color GRADIENT_TOP = new Color(0xFBFBFB);
    public static Color GRADIENT_BOTTOM = new Color(0xE1E1E1);
    public static Color ROLLOVER_TOP = new Color(0xFFFFFF);
    public static Color ROLLOVER_BOTTOM = new Color(0xEAF2FB);

    private RoundedPainter() {
    }

    /**
     * The hint is set on the caller's Graphics and stays set after the call returns.
     */
    private static void antialias(Graphics g) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
    }

    public static void drawRoundedRect(Graphics g, int x, int y, int width, int height, int arc) {
        antialias(g);
        // drawRoundRect covers width+1 by height+1 pixels, so the outline is drawn one pixel
        // smaller to stay inside the given bounds.
        g.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
    }

    public static void fillRoundRect(Graphics g, int x, int y, int width, int height, int arc) {
        antialias(g);
        // Fills use the full size because fillRoundRect covers exactly width by height pixels.
        g.fillRoundRect(x, y, width, height, arc, arc);
    }
}
