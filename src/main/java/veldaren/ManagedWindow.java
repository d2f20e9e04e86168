package veldaren;

import java.awt.Dimension;
import java.awt.Point;

import jclient.WindowContent;

/**
 * Window view of a managed component covering size, position, state, content and disposal.
 */
public interface ManagedWindow extends ManagedComponent {
    Dimension getDefaultWindowSize();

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
}
