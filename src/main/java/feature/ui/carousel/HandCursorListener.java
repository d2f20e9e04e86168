/*
 * Gives any component it is attached to a hand cursor while the pointer is over it and the default
 * cursor after it leaves; these handlers never read the stored Carousel.
 */
package feature.ui.carousel;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class HandCursorListener extends MouseAdapter {
    final Carousel carousel;

    HandCursorListener(Carousel carousel0) {
        this.carousel = carousel0;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        ((JComponent) event.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent event) {
        ((JComponent) event.getSource()).setCursor(Cursor.getDefaultCursor());
    }

}
