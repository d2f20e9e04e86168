/*
 * Paints a small downward-pointing triangle, 10 by 4 pixels unless a subclass overrides the size
 * methods. A non-null background color takes precedence. That color starts black under a dark
 * theme and null otherwise. While it is null, the highlight flag picks between the highlight and
 * normal colors.
 */
package veldaren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.plaf.metal.MetalComboBoxIcon;

import veldaren.plaf.ThemeUtils;
import twslaunch.belvalio.Settings;

@SuppressWarnings("serial")
public class ArrowIcon extends MetalComboBoxIcon {

    protected static final int ICON_HEIGHT = 4;
    protected static final int SPACING = 6;
    protected static final int ICON_WIDTH = 10;
    private boolean highlighted;
    private Color highlightColor = Color.black;
    private Color normalColor = Color.white;

    /**
     * Subclasses override this method to change the size.
     */
    @Override
    public int getIconWidth() {
        return ICON_WIDTH;
    }

    @Override
    public int getIconHeight() {
        return ICON_HEIGHT;
    }

    public void enableHighlight() {
        highlighted = true;
    }

    public void disableHighlight() {
        highlighted = false;
    }

    public void setHighlightColor(Color c) {
        highlightColor = c;
    }

    public void setNormalColor(Color c) {
        normalColor = c;
    }

    public void setBackgroundColor(Color c) {
        backgroundColor = c;
    }

    protected Color getBackgroundColor() {
        return backgroundColor;
    }

    private Color backgroundColor
        = (ThemeUtils.isDarkTheme(Settings.getTheme(Settings.getInstance())) ? Color.black : null);

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Translating lets drawTriangle work from the origin, and the reverse translate restores
        // the caller's Graphics.
        g.translate(x, y);
        Color color = getBackgroundColor();
        if (color == null)
            color = highlighted ? highlightColor : normalColor;
        g.setColor(color);
        drawTriangle(g, getIconWidth(), getIconHeight());
        g.translate(-x, -y);
    }

    /**
     * Each row is a horizontal line one pixel lower, starting one pixel further right and two
     * pixels narrower. With width 10 and height 4 the rows span x 0–10, 1–9, 2–8 and 3–7 at y 1 to
     * 4.
     */
    public static void drawTriangle(Graphics g, int width, int height) {
        for (int row = 0; row < height; row++) {
            g.drawLine(row, row + 1, row + width, row + 1);
            width -= 2;
        }
    }
}
