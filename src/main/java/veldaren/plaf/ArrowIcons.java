/*
 * Factory for a filled triangle icon of a fixed width and height. It points right in left-to-right
 * components and left in right-to-left ones.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;

/**
 * The submenu arrows of the menus: a triangle pointing right, sized after the menu font.
 */
final class ArrowIcons {
    private ArrowIcons() {
    }

    static Icon createArrow(final Color color, final int width, final int height) {
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                Color saved = g.getColor();
                // The component's foreground wins. The given color is used only when there is no
                // component or the component has no foreground.
                g.setColor(c != null && c.getForeground() != null ? c.getForeground() : color);
                // Without a component, the arrow points right.
                boolean ltr = c == null || c.getComponentOrientation().isLeftToRight();
                Polygon p = new Polygon();
                // Left to right, width 4 and height 8 at (x, y) give the points (x, y), (x+4, y+4)
                // and (x, y+8), putting the tip at mid-height on the right edge. Right to left,
                // the x values are mirrored.
                p.addPoint(ltr ? x : x + width, y);
                p.addPoint(ltr ? x + width : x, y + height / 2);
                p.addPoint(ltr ? x : x + width, y + height);
                g.fillPolygon(p);
                g.setColor(saved);
            }

            @Override
            public int getIconWidth() {
                return width;
            }

            @Override
            public int getIconHeight() {
                return height;
            }
        };
    }
}
