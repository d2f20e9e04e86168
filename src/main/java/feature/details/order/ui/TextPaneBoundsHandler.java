/*
 * Revalidates the text pane whenever any ancestor is resized, queueing a new layout so the pane's
 * text wraps to its new width.
 */
package feature.details.order.ui;

import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;

/**
 * Lays a text pane out again when a window around it is resized, so its text wraps anew.
 */
class TextPaneBoundsHandler extends HierarchyBoundsAdapter {
    final OrderFormFactory factory;

    TextPaneBoundsHandler(OrderFormFactory factory) {
        this.factory = factory;
    }

    @Override
    public void ancestorResized(HierarchyEvent e) {
        e.getComponent().revalidate();
    }
}
