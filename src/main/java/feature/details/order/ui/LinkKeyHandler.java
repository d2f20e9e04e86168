/*
 * Makes Enter and Space on a focused link act as a left click, by handing a synthetic click to the
 * link's own mouse listeners.
 */
package feature.details.order.ui;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Follows a focused link on Enter or Space, as a click on it would.
 */
class LinkKeyHandler extends KeyAdapter {
    final OrderFormFactory factory;

    LinkKeyHandler(OrderFormFactory factory) {
        this.factory = factory;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_SPACE) {
            return;
        }
        Component c = e.getComponent();
        // A single left-button click at (0, 0) stamped with the key press time; listeners that
        // read the position or modifiers see zeros.
        MouseEvent click = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, e.getWhen(), 0, 0, 0, 1, false, MouseEvent.BUTTON1);
        // The event goes to each listener directly rather than through the event queue, so only
        // listeners on this component see it, in registration order.
        for (MouseListener listener : c.getMouseListeners()) {
            listener.mouseClicked(click);
        }
        // Consuming the key stops Enter or Space from being handled again further on.
        e.consume();
    }
}
