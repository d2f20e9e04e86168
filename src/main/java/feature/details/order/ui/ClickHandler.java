/*
 * A mouse adapter that, on a click, asks the clicked component for focus within its window; it
 * keeps the creating factory in a field.
 */
package feature.details.order.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gives a clicked field of an order form the focus.
 */
class ClickHandler extends MouseAdapter {
    final OrderFormFactory factory;

    ClickHandler(OrderFormFactory factory) {
        this.factory = factory;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Non-focusable components are skipped, since they could not take the focus anyway.
        if (e.getComponent().isFocusable()) {
            e.getComponent().requestFocusInWindow();
        }
    }
}
