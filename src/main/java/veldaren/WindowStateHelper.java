/*
 * Static helpers for window state: supportsOnTop tells whether the always-on-top option applies,
 * and maximize sets or clears a frame's maximized bits.
 */
package veldaren;

import java.awt.Frame;
import java.awt.Window;

/**
 * Maximized and always-on-top state of the managed windows.
 */
public final class WindowStateHelper {
    private WindowStateHelper() {
    }

    /**
     * Modal windows stay on top anyway, and only top level windows can be put on top.
     */
    public static boolean supportsOnTop(ManagedWindow window) {
        return window instanceof Window && !window.isModal() && ((Window) window).isAlwaysOnTopSupported();
    }

    public static void maximize(Window window, boolean maximized) {
        if (window instanceof Frame) {
            Frame frame = (Frame) window;
            int state = frame.getExtendedState();
            // Only the MAXIMIZED_BOTH bits change, so other bits such as ICONIFIED are kept; a
            // window that is not a Frame is left as it is.
            frame.setExtendedState(maximized ? state | Frame.MAXIMIZED_BOTH : state & ~Frame.MAXIMIZED_BOTH);
        }
    }
}
