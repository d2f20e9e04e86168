/*
 * A LayoutManager that keeps no per-component state. It prefers the container's current size and
 * centers each child inside the insets, at its preferred size clipped to the room available.
 */
package veldaren.html;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the overlay's text over the middle of the window, at most as wide as the window.
 */
class HtmlOverlayLayout implements LayoutManager {
    final HtmlOverlay overlay;

    HtmlOverlayLayout(HtmlOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // Asks for exactly the size the overlay already has.
        return parent.getSize();
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        for (Component c : parent.getComponents()) {
            Dimension pref = c.getPreferredSize();
            // Each side is capped on its own; for example, a 300x50 child in a 200x100 area with
            // zero insets gets bounds (0, 25, 200, 50).
            int w = Math.min(pref.width, width);
            int h = Math.min(pref.height, height);
            c.setBounds(insets.left + (width - w) / 2, insets.top + (height - h) / 2, w, h);
        }
    }
}
