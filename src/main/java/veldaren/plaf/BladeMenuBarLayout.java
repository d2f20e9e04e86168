/*
 * Row layout for a menu bar. Each visible child gets its preferred width, placed left to right
 * from the left inset. Its height is its preferred height capped at the bar's inner height, and it
 * is centered vertically. Invisible children take no space.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the menus of a blade menu bar in one row, each at its preferred width and the full height of
 * the bar, vertically centered.
 */
class BladeMenuBarLayout implements LayoutManager {

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // The preferred width is the sum of the visible widths and the preferred height is the
        // tallest visible height, each plus insets. An empty bar needs only its insets.
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component child : parent.getComponents()) {
            if (child.isVisible()) {
                Dimension d = child.getPreferredSize();
                width += d.width;
                height = Math.max(height, d.height);
            }
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // Minimum equals preferred, so the bar never reports that it can shrink below its menus.
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int x = insets.left;
        // This is the inner height; a menu taller than it is cut down to it.
        int height = parent.getHeight() - insets.top - insets.bottom;
        for (Component child : parent.getComponents()) {
            if (child.isVisible()) {
                Dimension d = child.getPreferredSize();
                int h = Math.min(d.height, height);
                // Centering example: inner height 26, top inset 2 and a 20-pixel menu give y = 2 +
                // 3 = 5. Widths are never reduced, so menus that run past the right edge are cut
                // off by the bar.
                child.setBounds(x, insets.top + (height - h) / 2, d.width, h);
                x += d.width;
            }
        }
    }
}
