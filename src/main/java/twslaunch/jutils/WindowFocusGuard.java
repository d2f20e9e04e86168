/*
 * A stateless singleton that reads and sets a window's focusable-window state; while that state is
 * false the window cannot become the focused window.
 */
package twslaunch.jutils;

import java.awt.Window;

/** Switches whether a window takes the focus when it is shown (while the layout places it). */
public final class WindowFocusGuard {
    private static final WindowFocusGuard INSTANCE = new WindowFocusGuard();

    private WindowFocusGuard() {
    }

    public static WindowFocusGuard getInstance() {
        return INSTANCE;
    }

    public boolean isFocusableState(Window window) {
        return window.getFocusableWindowState();
    }

    public void setFocusableState(Window window, boolean focusable) {
        window.setFocusableWindowState(focusable);
    }
}
