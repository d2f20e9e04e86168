/*
 * Lets a window expose, and later remove, the component it shows over its content.
 */
package veldaren.plaf;

import java.awt.Component;

/**
 * A window that can show an overlay over its content; the overlay is cleared when the window
 * leaves its desktop.
 */
public interface OverlayHost {
    Component getOverlay();

    void clearOverlay();
}
