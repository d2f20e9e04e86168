/*
 * Paints a hue palette image and, at the x that its HueChooser reports as highlighted, a black
 * vertical line across the full image height; the icon's size is the image's size.
 */
package com.ib.jolt.gui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

/** The hue palette of a {@link HueChooser} with a vertical line at the highlighted hue. */
class PaletteIcon implements Icon {
    private final HueChooser chooser;
    private final Image palette;

    PaletteIcon(HueChooser chooser, Image palette) {
        this.chooser = chooser;
        this.palette = palette;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.drawImage(palette, x, y, c);
        int hx = chooser.getHighlightedX();
        // A negative x, or one beyond the width, draws the palette alone.
        if (hx >= 0 && hx <= getIconWidth()) {
            g.setColor(Color.BLACK);
            g.drawLine(x + hx, y, x + hx, y + getIconHeight() - 1);
        }
    }

    @Override
    public int getIconWidth() {
        return palette.getWidth(null);
    }

    @Override
    public int getIconHeight() {
        return palette.getHeight(null);
    }
}
