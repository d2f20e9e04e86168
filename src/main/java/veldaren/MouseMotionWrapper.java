/*
 * Passes each drag and move event, unchanged, to the listener given at construction; with a null
 * listener every event throws NullPointerException.
 */
package veldaren;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Hands the mouse motion of a component on to a wrapped listener, once per event.
 */
public class MouseMotionWrapper implements MouseMotionListener {
    private final MouseMotionListener m_listener;

    public MouseMotionWrapper(MouseMotionListener listener) {
        m_listener = listener;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        m_listener.mouseDragged(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        m_listener.mouseMoved(e);
    }
}
