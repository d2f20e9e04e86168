/*
 * Reacts to hierarchy events on the watermark's content pane. When the pane now sits in a
 * different root pane, it detaches the watermark from the old one and attaches it to the new one,
 * keeping whether it was shown.
 */
package jclient;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/** Moves the watermark with its content pane when the pane comes into another window's root pane. */
final class WatermarkHierarchyListener implements HierarchyListener {
    private final JWatermark m_watermark;

    WatermarkHierarchyListener(JWatermark watermark) {
        m_watermark = watermark;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // Only parent changes can move the pane into another root pane, so showing and
        // displayability changes are ignored.
        if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) == 0) {
            return;
        }
        JRootPane rootPane = SwingUtilities.getRootPane(JWatermark.accessContentPane(m_watermark));
        JRootPane old = JWatermark.accessRootPane(m_watermark);
        // A pane outside any window has no root pane, and an unchanged root pane needs no move.
        if (rootPane == null || rootPane == old) {
            return;
        }
        // Read before remove() so that the shown state from before the move decides whether
        // restore runs; a hidden watermark stays hidden.
        boolean shown = !JWatermark.accessWatermarkRemoved(m_watermark);
        m_watermark.remove();
        JWatermark.assignRootPane(m_watermark, rootPane);
        if (shown) {
            m_watermark.restore();
        }
    }
}
