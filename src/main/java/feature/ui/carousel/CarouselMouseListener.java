/*
 * Handles mouse events on carousel items. It shows a hand cursor on entering any item except the
 * panel's selected one and restores the default cursor on exit. On button release it asks the
 * panel to activate the item under the pointer.
 */
package feature.ui.carousel;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Mouse listener handling hover effects and click activation.
 */
class CarouselMouseListener extends MouseAdapter {
    final CarouselPanel carousel;

    CarouselMouseListener(CarouselPanel carousel1) {
        this.carousel = carousel1;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        String[] fStrings = CarouselPanel.strings();
        JComponent component = (JComponent) event.getSource();
        int cursor = Cursor.HAND_CURSOR;
        // Skip hand cursor for already-selected item
        if (fStrings == null && component == CarouselPanel.getSelectedItem(this.carousel)) {
            return;
        }
        component.setCursor(Cursor.getPredefinedCursor(cursor));
    }

    @Override
    public void mouseExited(MouseEvent event) {
        ((JComponent) event.getSource()).setCursor(Cursor.getDefaultCursor());
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        JComponent component = (JComponent) event.getSource();
        // Sources that are not CarouselItems get only the cursor handling.
        if (component instanceof CarouselItem) {
            this.carousel.activate((CarouselItem) component);
        }
    }
}
