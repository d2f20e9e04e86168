/*
 * A frame base with a default size, a cascading default location, and wrappers around the JFrame's
 * iconify and maximize bits, always-on-top and disposal. Fixed answers report such a frame as not
 * modal, not centered, draggable, state-tracked, outside any container, and placed from stored
 * settings.
 */
package jclient;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JFrame;

public class TraderFrame extends BoundsAwareWindow {
    private static final int CASCADE_STEP = 30;

    public TraderFrame(String title) {
        super(title);
    }

    public static void activate(TraderFrame frame) {
        if (frame == null) {
            return;
        }
        // Only the iconified bit is cleared, so a window that was maximized before it was
        // minimized comes back maximized; then it is shown.
        if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
        }
        frame.setVisible(true);
    }

    public JFrame frame() {
        return getFrame();
    }

    public JFrame getFrame() {
        return this;
    }

    public Dimension getDefaultWindowSize() {
        return new Dimension(800, 600);
    }

    /** A new window opens down and right of the main window, a step further for each managed window already showing. */
    public Point getDefaultLocation() {
        Window main = ClientSession.getMainWindow();
        // Offsets start from the main window's corner when it is showing, and from 0,0 otherwise.
        Point origin = main != null && main.isShowing() ? main.getLocation() : new Point();
        int step = 1;
        for (Window window : Window.getWindows()) {
            if (window != this && window instanceof ManagedWindow && window.isShowing()) {
                step++;
            }
        }
        // The step counts this window plus each other showing ManagedWindow, and wraps after 10.
        // With no others it is 1, a 30-pixel offset; with 12 others it is 13, which wraps to 3, or
        // 90 pixels.
        step = (step - 1) % 10 + 1;
        return new Point(origin.x + step * CASCADE_STEP, origin.y + step * CASCADE_STEP);
    }

    public Point getCorner() {
        return getLocation();
    }

    public boolean isModal() {
        return false;
    }

    public boolean isWindowResizable() {
        return isResizable();
    }

    public void packWindow() {
        pack();
    }

    public boolean isWindowActive() {
        return isActive();
    }

    public boolean isMinimized() {
        return (getExtendedState() & Frame.ICONIFIED) != 0;
    }

    public boolean isMaximized() {
        // Both the horizontal and the vertical maximize bits must be set; one alone does not
        // count.
        return (getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
    }

    public void minimize() {
        // OR keeps the other state bits; maximize likewise keeps the iconified bit.
        setExtendedState(getExtendedState() | Frame.ICONIFIED);
    }

    public void maximize() {
        setExtendedState(getExtendedState() | Frame.MAXIMIZED_BOTH);
    }

    public void disposeWindow() {
        dispose();
    }

    public boolean isWindowShowing() {
        return isShowing();
    }

    public boolean isCentered() {
        return false;
    }

    public boolean isDraggable() {
        return true;
    }

    public veldaren.ManagedWindow.Settings getWindowSettings() {
        // Each call returns a new settings object whose placement is STORED.
        return () -> veldaren.ManagedWindow.Placement.STORED;
    }

    public boolean ignoresMinimumSize() {
        return false;
    }

    public boolean isInContainer() {
        return false;
    }

    public boolean isStateTracked() {
        return true;
    }

    public boolean onTop() {
        return isAlwaysOnTop();
    }

    public void setOnTop(boolean onTop) {
        setAlwaysOnTop(onTop);
    }
}
