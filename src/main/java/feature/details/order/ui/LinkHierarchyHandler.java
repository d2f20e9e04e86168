/*
 * Clears the window cursor when a link stops showing, as when its tab or parent is hidden, so the
 * hand cursor does not stay behind.
 */
package feature.details.order.ui;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Drops the hand cursor when a link stops showing, e.g. its tab is left.
 */
class LinkHierarchyHandler implements HierarchyListener {
    final OrderFormFactory factory;

    LinkHierarchyHandler(OrderFormFactory factory) {
        this.factory = factory;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // Acts only on a showing change that leaves the link hidden; becoming visible again, or
        // any other hierarchy change, leaves the cursor alone.
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !e.getComponent().isShowing()) {
            LinkMouseHandler.setCursor(e.getComponent(), null);
        }
    }
}
