/*
 * Sets the hand cursor on the link's window when the mouse enters a link and clears it on exit;
 * the static setCursor is shared with the hide and hierarchy handlers.
 */
package feature.details.order.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Shows the hand cursor over a link and the default one when the mouse leaves it.
 */
class LinkMouseHandler extends MouseAdapter {
    final OrderFormFactory factory;

    LinkMouseHandler(OrderFormFactory factory) {
        this.factory = factory;
    }

    /**
     * Sets the cursor on the enclosing window rather than the component, and does nothing when the
     * component is in no window yet; a null cursor clears the window's own cursor.
     */
    static void setCursor(Component c, Cursor cursor) {
        Window window = SwingUtilities.getWindowAncestor(c);
        if (window != null) {
            window.setCursor(cursor);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        setCursor(e.getComponent(), Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        setCursor(e.getComponent(), null);
    }
}
