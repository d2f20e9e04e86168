/*
 * Wheel listener that moves the popup's scroll bar by the wheel rotation, but only while that bar
 * takes up space on screen.
 */
package veldaren.layout;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

/**
 * Scrolls a long popup menu with the mouse wheel, while its scroll bar shows.
 */
class ScrollWheelHandler implements MouseWheelListener {
    private final JtsPopupMenuLayout m_layout;

    ScrollWheelHandler(JtsPopupMenuLayout layout) {
        m_layout = layout;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        JScrollBar bar = JtsPopupMenuLayout.scrollBarOf(m_layout);
        // A bar with zero width or height is not showing, so the event is left unconsumed and
        // other wheel listeners can still handle it.
        if (bar.getWidth() > 0 && bar.getHeight() > 0) {
            // The step is rotation × max(unit increment, 1) × scroll amount. Rotation 1, unit 0
            // and amount 3 give +3; with unit 16 they give +48. A negative rotation scrolls back,
            // and setValue keeps the result inside the bar's range.
            bar.setValue(bar.getValue() + e.getWheelRotation() * Math.max(bar.getUnitIncrement(), 1) * e.getScrollAmount());
            e.consume();
        }
    }
}
