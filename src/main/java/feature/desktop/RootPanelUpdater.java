/*
 * A Runnable that pairs a frame with a ThemeUtils panel; when run it refreshes, revalidates and
 * repaints the panel, then revalidates the frame's content root pane.
 */
package feature.desktop;

import veldaren.plaf.ThemeUtils;

/**
 * Refreshes the blade panel of a content that left the desktop, once the current event is done.
 */
class RootPanelUpdater implements Runnable {

    private final DesktopFrame m_frame;
    private final ThemeUtils m_panel;

    RootPanelUpdater(DesktopFrame frame, ThemeUtils panel) {
        m_frame = frame;
        m_panel = panel;
    }

    @Override
    public void run() {
        m_panel.refresh();
        m_panel.revalidate();
        m_panel.repaint();
        // Revalidating the root pane last lets its layout pick up the panel's new size.
        m_frame.getContent().getRootPane().revalidate();
    }
}
