/*
 * Paints a one-pixel rectangle in the component's foreground colour, asking DesktopFrame whether
 * the frame counts as maximized to pick the shade.
 */
package feature.desktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * The frame's border: a line that is highlighted while the frame is maximized on its desktop.
 */
class FrameBorder extends AbstractBorder {

    private final DesktopFrame m_frame;

    FrameBorder(DesktopFrame frame) {
        m_frame = frame;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Falls back to gray when no foreground is set; a frame that is not maximized gets the
        // darkened colour, so the maximized one shows the brighter line.
        Color color = c.getForeground() == null ? Color.gray : c.getForeground();
        g.setColor(DesktopFrame.isMaximizedBorder(m_frame) ? color : color.darker());
        // Width and height minus one keep the line inside the one-pixel insets reported below.
        g.drawRect(x, y, width - 1, height - 1);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }
}
