/*
 * Stateless static helpers. The text methods turn on text antialiasing before drawing and skip
 * null text entirely. The shape methods draw in whatever colour the Graphics already holds and
 * leave its hints alone, except paintRoundRect. The four colour constants are fixed gradient stops
 * for the normal and pressed states.
 */
package twslaunch.veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Text and shape painting shared by the delegates: antialiased text, fills and outlines.
 */
public final class TextPainter {
    public static final Color TOP_COLOR = new Color(0xF7F7F7);
    public static final Color BOTTOM_COLOR = new Color(0xDADADA);
    public static final Color PRESSED_TOP_COLOR = new Color(0xD0D0D0);
    public static final Color PRESSED_BOTTOM_COLOR = new Color(0xB8B8B8);

    private TextPainter() {
    }

    /**
     * Only text antialiasing is set here, on the caller's Graphics, where it stays for later
     * drawing.
     */
    private static void antialias(Graphics g) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
    }

    public static void drawString(Graphics g, String text, int x, int y) {
        // Null text draws nothing and leaves the Graphics hints untouched.
        if (text != null) {
            antialias(g);
            g.drawString(text, x, y);
        }
    }

    public static void drawText(Graphics g, String text, int x, int y) {
        drawString(g, text, x, y);
    }

    public static void drawStringUnderlineCharAt(Graphics g, String text, int underlinedIndex, int x, int y) {
        if (text != null) {
            antialias(g);
            // The index works as in BasicGraphicsUtils: an index outside the text, such as -1,
            // underlines nothing.
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, underlinedIndex, x, y);
        }
    }

    public static void paintAreaFill(Graphics g, int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public static void paintAreaOutline(Graphics g, int x, int y, int width, int height) {
        // drawRect covers width+1 by height+1 pixels, so subtracting one keeps the outline inside
        // the area; drawRect(0, 0, 9, 9) outlines a 10 by 10 box.
        g.drawRect(x, y, width - 1, height - 1);
    }

    public static void paintBox(Graphics g, int x, int y, int width, int height) {
        // Does the same fill as paintAreaFill.
        g.fillRect(x, y, width, height);
    }

    /**
     * Fills the rectangle in the current color, or draws its outline only.
     */
    public static void paintRectangle(Rectangle r, Graphics2D g, boolean outlineOnly) {
        if (outlineOnly) {
            // The width and height are one less for the same reason as in paintAreaOutline, so the
            // outline and the fill cover the same pixels.
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        } else {
            g.fillRect(r.x, r.y, r.width, r.height);
        }
    }

    public static void paintRoundRect(Graphics2D g, int x, int y, int width, int height, int arc) {
        // Unlike the other shape helpers, this one turns on shape antialiasing, and the hint stays
        // on the caller's Graphics2D.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.fillRoundRect(x, y, width, height, arc, arc);
    }
}
