/*
 * Mouse-motion listener that repaints the container of a JtsPopupMenuLayout on every drag event.
 * It never lays the container out; it only redraws it.
 */
package veldaren.layout;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Repaints a scrolling popup menu while its scroll bar's thumb is dragged.
 */
class ScrollDragHandler extends MouseMotionAdapter {
    private final JtsPopupMenuLayout m_layout;

    ScrollDragHandler(JtsPopupMenuLayout layout) {
        m_layout = layout;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        JtsPopupMenuLayout.containerOf(m_layout).repaint();
    }
}
