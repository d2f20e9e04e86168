/*
 * Run once a maximize or restore animation finishes, using the frame, the layered pane that
 * carries the overlay, and the direction of the animation.
 */
package feature.desktop;

import javax.swing.JLayeredPane;

/**
 * Ends a maximize animation: takes the animated overlay off the layered pane and, when maximizing,
 * applies the maximized state that the animation showed.
 */
class MaximizeCallback implements Runnable {

    private final DesktopFrame m_frame;
    private final JLayeredPane m_layeredPane;
    private final boolean m_maximized;

    MaximizeCallback(DesktopFrame frame, JLayeredPane layeredPane, boolean maximized) {
        m_frame = frame;
        m_layeredPane = layeredPane;
        m_maximized = maximized;
    }

    @Override
    public void run() {
        m_layeredPane.remove(DesktopFrame.getOverlay(m_frame));
        // Repaints so the overlay's last outline is cleared from the pane.
        m_layeredPane.repaint();
        // On restore only the overlay is removed; the frame's maximized state is not touched here.
        if (m_maximized) {
            DesktopFrame.applyMaximizedState(m_frame, true);
        }
    }
}
