/*
 * Paints a one-pixel dotted frame in the link's foreground colour, but only while the link has the
 * focus. The one-pixel insets are reserved either way, so the text does not shift as focus comes
 * and goes.
 */
package feature.details.order.ui;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A dotted rectangle around a link that has the keyboard focus.
 */
class LinkFocusBorder implements Border {
    final OrderFormFactory factory;

    LinkFocusBorder(OrderFormFactory factory) {
        this.factory = factory;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (!c.hasFocus()) {
            return;
        }
        // Works on a copy of the graphics so the colour and stroke set here don't leak into later
        // painting; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(c.getForeground());
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 1f, 1f }, 0f));
        // drawRect covers width + 1 by height + 1 pixels, so 1 is taken off to keep the frame
        // inside the component.
        g2.drawRect(x, y, width - 1, height - 1);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
