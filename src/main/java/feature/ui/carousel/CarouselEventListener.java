package feature.ui.carousel;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import pelbetec.HotkeyAction;

/**
 * AWT event listener for highlighting and selecting carousel items.
 */
class CarouselEventListener implements AWTEventListener {
    final CarouselPanel carousel;

    CarouselEventListener(CarouselPanel carousel1) {
        this.carousel = carousel1;
    }

    /**
     * Shows a hand cursor over the hovered item and selects it on mouse clicks and moves.
     *
     * @param event
     *            AWT mouse event
     */
    @Override
    public void eventDispatched(AWTEvent event) {
        String[] fStrings = CarouselPanel.strings();

        int eventId = event.getID();
        // Only clicks and moves are handled; other mouse events such as drags or presses return
        // immediately.
        if (fStrings == null) {
            if (eventId != MouseEvent.MOUSE_CLICKED && eventId != MouseEvent.MOUSE_MOVED) {
                return;
            }
        } else if (eventId != MouseEvent.MOUSE_CLICKED) {
            return;
        }

        // Find hovered item and update cursors
        CarouselItem hoveredItem = (CarouselItem) HotkeyAction.findComponent(CarouselItem.class, (MouseEvent) event);
        CarouselItem target = hoveredItem;
        for (CarouselItem item : CarouselPanel.getItems(this.carousel)) {
            if (fStrings != null) {
                target = item;
                break;
            }
            if (item == hoveredItem) {
                item.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                item.setCursor(Cursor.getDefaultCursor());
            }
        }

        // indexOf returns -1 for an item that is not in the list, so select receives -1 in that
        // case.
        if (target != null) {
            int index = CarouselPanel.getItems(this.carousel).indexOf(hoveredItem);
            CarouselPanel.getCarousel(this.carousel).select(index);
        }
    }
}
