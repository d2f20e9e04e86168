/*
 * On each resize of the watched component, gives the overlay that size and revalidates it so its
 * layout runs again.
 */
package veldaren.html;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the overlay as large as the root pane that it covers.
 */
class ResizeListener extends ComponentAdapter {
    final HtmlOverlay overlay;

    ResizeListener(HtmlOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        overlay.setSize(e.getComponent().getSize());
        overlay.revalidate();
    }
}
