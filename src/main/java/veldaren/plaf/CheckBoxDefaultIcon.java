/*
 * Check box icon sized by getSize, which subclasses override; width and height both report that
 * size. Painting fills and outlines the box, then draws a three-point check while the button's
 * model is selected.
 */
package veldaren.plaf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The box of a check box: an outlined square, with a check mark in the button's text color while
 * it is selected.
 */
class CheckBoxDefaultIcon implements Icon {
    static final int SIZE = 13;

    private final JtsCheckBoxUI m_ui;

    CheckBoxDefaultIcon(JtsCheckBoxUI ui) {
        m_ui = ui;
    }

    protected int getSize() {
        return SIZE;
    }

    protected Color getMarkColor(AbstractButton button) {
        return m_ui.getTextColor(button);
    }

    @Override
    public void paintIcon(Component c, Graphics graphics, int x, int y) {
        // c must be an AbstractButton; any other component fails this cast.
        AbstractButton button = (AbstractButton) c;
        int size = getSize();
        // Painting works on a copy so the antialiasing, color and stroke changes stay off the
        // caller's graphics. The copy is disposed in finally even if painting throws.
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(UIManager.getColor("TextField.background"));
            // Fill and outline both use size - 1, so the outline's right and bottom edges fall
            // inside the size-pixel square.
            g.fillRect(x, y, size - 1, size - 1);
            Color border = UIManager.getColor("CheckBox.shadow");
            // Falls back to gray when the look and feel has no CheckBox.shadow.
            g.setColor(border != null ? border : Color.GRAY);
            g.drawRect(x, y, size - 1, size - 1);
            if (button.getModel().isSelected()) {
                g.setColor(getMarkColor(button));
                // The line width grows with the size but never goes below 1.5: 13/8 = 1.625 at
                // size 13.
                g.setStroke(new BasicStroke(Math.max(1.5f, size / 8f)));
                // With integer division at size 13, the points are (x+3, y+6), (x+5, y+8) and
                // (x+9, y+3): a short stroke down, then a long one up.
                g.drawPolyline(new int[] { x + size / 4, x + size * 5 / 12, x + size * 3 / 4 },
                               new int[] { y + size / 2, y + size * 3 / 4 - 1, y + size / 4 }, 3);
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
