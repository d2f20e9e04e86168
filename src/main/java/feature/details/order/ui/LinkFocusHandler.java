/*
 * Repaints a link on every focus gain and loss, so LinkFocusBorder, which draws only while the
 * link has focus, shows or drops its frame at once.
 */
package feature.details.order.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Repaints a link when it gains or loses the focus, so its focus border shows.
 */
class LinkFocusHandler implements FocusListener {
    final OrderFormFactory factory;

    LinkFocusHandler(OrderFormFactory factory) {
        this.factory = factory;
    }

    @Override
    public void focusGained(FocusEvent e) {
        e.getComponent().repaint();
    }

    @Override
    public void focusLost(FocusEvent e) {
        e.getComponent().repaint();
    }
}
