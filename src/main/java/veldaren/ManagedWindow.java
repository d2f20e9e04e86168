/*
 * A contract for a window the application manages: its geometry and defaults, state changes such
 * as maximize, minimize and staying on top, and access to its content. Settings supplies a
 * Placement, whose preferRecordedBounds is true for RECORDED and false for STORED.
 */
package veldaren;

import java.awt.Dimension;
import java.awt.Point;

import jclient.WindowContent;

public interface ManagedWindow extends ManagedComponent {
    Dimension getDefaultWindowSize();

    /**
     * getMinimumSize and the position and size methods below match java.awt.Component's
     * signatures, so a Component subclass already implements them.
     */
    Dimension getMinimumSize();

    Point getCorner();

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    boolean isModal();

    void setSize(int width, int height);

    void setLocation(int x, int y);

    boolean isWindowResizable();

    void packWindow();

    boolean isWindowActive();

    boolean isMinimized();

    void disposeWindow();

    boolean isWindowShowing();

    WindowContent getContent();

    boolean isCentered();

    boolean isDraggable();

    Point getDefaultLocation();

    Settings getWindowSettings();

    boolean ignoresMinimumSize();

    boolean isInContainer();

    boolean isMaximized();

    boolean isStateTracked();

    void maximize();

    void minimize();

    boolean onTop();

    void setOnTop(boolean onTop);

    interface Settings {
        Placement getPlacement();
    }

    /**
     * Whether a restored window takes the bounds recorded for its class or its own stored ones.
     */
    enum Placement {
        RECORDED,
        STORED;

        public boolean preferRecordedBounds() {
            return this == RECORDED;
        }
    }
}
