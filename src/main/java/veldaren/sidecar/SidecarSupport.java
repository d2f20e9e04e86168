/*
 * Finds the window behind the given content, looks up that window's sidecar group, and revalidates
 * and repaints every sidecar in it. Content with no window, or a window with no group, leads to
 * nothing.
 */
package veldaren.sidecar;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Brings the sidecars of a window back in line after the window changed its place or host.
 */
public final class SidecarSupport {
    private SidecarSupport() {
    }

    public static void refresh(Object content) {
        // A window is used as is, and any other component maps to its ancestor window. Null or a
        // non-component gives null.
        Window window = content instanceof Window ? (Window) content
                : content instanceof Component ? SwingUtilities.getWindowAncestor((Component) content) : null;
        SidecarGroup group = window == null ? null : SidecarManager.groupFor(window);
        if (group != null) {
            // Works on a copy of the slots, and skips slots without a window.
            for (SidecarSlot slot : group.slots()) {
                if (slot.sidecar() != null) {
                    slot.sidecar().revalidate();
                    slot.sidecar().repaint();
                }
            }
        }
    }
}
