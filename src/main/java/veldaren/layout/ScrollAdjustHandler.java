/*
 * Adjustment listener that lays out and repaints the container of a JtsPopupMenuLayout each time
 * the scroll value changes, so the items move to match the new value.
 */
package veldaren.layout;

import java.awt.Container;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Lays a scrolling popup menu out again when its scroll bar moves, so the items follow the bar.
 */
class ScrollAdjustHandler implements AdjustmentListener {
    private final JtsPopupMenuLayout m_layout;

    ScrollAdjustHandler(JtsPopupMenuLayout layout) {
        m_layout = layout;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        Container container = JtsPopupMenuLayout.containerOf(m_layout);
        // doLayout moves the items at once. The repaint that follows only queues a redraw, which
        // then shows them at their new places.
        container.doLayout();
        container.repaint();
    }
}
