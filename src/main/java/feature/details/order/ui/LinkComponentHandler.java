/*
 * Clears the window cursor when a link component is hidden, so the hand cursor that
 * LinkMouseHandler set on mouse entry does not outlast the link.
 */
package feature.details.order.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Drops the hand cursor when a link under the mouse is hidden.
 */
class LinkComponentHandler extends ComponentAdapter {
    final OrderFormFactory factory;

    LinkComponentHandler(OrderFormFactory factory) {
        this.factory = factory;
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        LinkMouseHandler.setCursor(e.getComponent(), null);
    }
}
