package veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JMenuItem;

/**
 * Shared state of the menu item delegates: an item marked hidden collapses to no size, and an item
 * marked with a highlight colour gets a bar of that colour at its leading edge, over its background.
 */
public class MenuItemSupport {
    /** Boolean.TRUE on a menu item hides it from its menu. */
    public static final String HIDDEN_KEY = "MenuItemSupport.hidden";
    /** A Color on a menu item marks it with a bar of that colour. */
    public static final String HIGHLIGHT_KEY = "MenuItemSupport.highlight";

    private static final int BAR_WIDTH = 3;

    private JMenuItem m_item;

    public void install(JMenuItem item) {
        m_item = item;
    }

    public void attach(JMenuItem item) {
        install(item);
    }

    public boolean isHidden() {
        // Before install, or with null installed, the item counts as shown; only Boolean.TRUE
        // hides it, not the string "true".
        return m_item != null && Boolean.TRUE.equals(m_item.getClientProperty(HIDDEN_KEY));
    }

    public boolean isActive() {
        return isHidden();
    }

    public boolean isAlternate() {
        return !isHidden();
    }

    public void paint(Graphics g, JMenuItem item) {
        Object highlight = item.getClientProperty(HIGHLIGHT_KEY);
        if (highlight instanceof Color) {
            Color saved = g.getColor();
            g.setColor((Color) highlight);
            // The bar sits at the leading edge: x = 0 left to right, or the width minus 3 right to
            // left, for example 117 on a 120 pixel item.
            int x = item.getComponentOrientation().isLeftToRight() ? 0 : item.getWidth() - BAR_WIDTH;
            g.fillRect(x, 0, BAR_WIDTH, item.getHeight());
            // Restores the colour, so later painting with the same Graphics is unaffected.
            g.setColor(saved);
        }
    }

    public void paintBackground(Graphics g, JMenuItem item) {
        paint(g, item);
    }

    public void paintSupport(Graphics g, JMenuItem item) {
        paint(g, item);
    }
}
