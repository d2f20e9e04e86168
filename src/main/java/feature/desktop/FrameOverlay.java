/*
 * A transparent component that only draws a one-pixel rectangle along its own edges, in a darker
 * shade of the frame's background.
 */
package feature.desktop;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The outline that is animated over the desktop while a frame is maximized or restored.
 */
class FrameOverlay extends JComponent {

    private final DesktopFrame m_frame;

    FrameOverlay(DesktopFrame frame) {
        m_frame = frame;
        // Not opaque, so the desktop beneath shows through everything but the outline.
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Color color = m_frame.getBackground();
        // Falls back to plain gray, not darkened, when the frame has no background.
        g.setColor(color == null ? Color.gray : color.darker());
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }
}
