/*
 * Paints an antialiased radio circle, 13 pixels unless a subclass resizes it. It draws a
 * text-field-colored disc and a shadow-colored ring and, when the button is selected, a centered
 * dot in the text field foreground, or gray while the button is disabled.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The circle of a radio button, with a dot in the button's foreground color while it is selected.
 */
class RadioIcon implements Icon {
    static final int SIZE = 13;

    RadioIcon(Object ui, Object unused) {
    }

    protected int getSize() {
        return SIZE;
    }

    @Override
    public void paintIcon(Component c, Graphics graphics, int x, int y) {
        // The component must be a button; anything else throws ClassCastException.
        AbstractButton button = (AbstractButton) c;
        int size = getSize();
        // Works on a copy, so the antialiasing hint never reaches the caller's graphics; the copy
        // is disposed even if painting throws.
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(UIManager.getColor("TextField.background"));
            // Uses size - 1 because an oval outline of width w covers w + 1 pixels.
            g.fillOval(x, y, size - 1, size - 1);
            Color border = UIManager.getColor("RadioButton.shadow");
            g.setColor(border != null ? border : Color.GRAY);
            g.drawOval(x, y, size - 1, size - 1);
            if (button.getModel().isSelected()) {
                // For size 13 the dot is 13 / 2 - 1 = 5 wide and sits (13 - 5) / 2 = 4 pixels in;
                // the floor of 3 keeps it visible at small sizes.
                int dot = Math.max(3, size / 2 - 1);
                g.setColor(button.isEnabled() ? UIManager.getColor("TextField.foreground") : Color.GRAY);
                g.fillOval(x + (size - dot) / 2, y + (size - dot) / 2, dot, dot);
            }
        } finally {
            g.dispose();
        }
    }

    @Override
    public int getIconWidth() {
        return getSize();
    }

    @Override
    public int getIconHeight() {
        return getSize();
    }
}
