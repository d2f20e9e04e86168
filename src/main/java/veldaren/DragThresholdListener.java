/*
 * Wraps a MouseMotionListener and filters out small drags. Move events pass straight through and
 * are remembered. A drag is compared with the last move and is forwarded only once it lies more
 * than DRAG_THRESHOLD pixels away. getLastEvent returns the latest move or unconsumed drag.
 */
package veldaren;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class DragThresholdListener implements MouseMotionListener {
    private static int DRAG_THRESHOLD = 5;
    private MouseMotionListener delegate;
    private MouseEvent lastMoved;
    private MouseEvent lastEvent;

    public MouseEvent getLastEvent() {
        return this.lastEvent;
    }

    public DragThresholdListener(MouseMotionListener delegate) {
        this.delegate = delegate;
    }

    public void mouseMoved(MouseEvent event) {
        this.lastMoved = event;
        this.lastEvent = event;
        this.delegate.mouseMoved(event);
    }

    // A drag reaches the delegate, built from the last move event, only once the pointer has moved past the threshold.
    public void mouseDragged(MouseEvent event) {
        int state = ControlFlags.getFlags();
        MouseEvent originalEvent = event;
        if (state == 0) {
            if (event.isConsumed()) {
                return;
            }

            this.lastEvent = event;
            originalEvent = this.lastMoved;
            if (null == originalEvent) {
                return;
            }
        }

        if (distance(originalEvent, event) <= DRAG_THRESHOLD) {
            return;
        }

        this.delegate.mouseDragged(toDragEvent(this.lastMoved));
    }

    /**
     * Copies the move event's component, ID, time, position, click count and popup flag but sets
     * BUTTON1_MASK as the modifiers, so the delegate sees the move position, not the current drag
     * position.
     */
    private static MouseEvent toDragEvent(MouseEvent event) {
        return new MouseEvent(event.getComponent(), event.getID(), event.getWhen(), InputEvent.BUTTON1_MASK, event.getX(), event.getY(), event.getClickCount(), event.isPopupTrigger());
    }

    /**
     * Euclidean distance truncated to an int: (0, 0) and (3, 4) give 5, which is not above the
     * threshold, and (4, 4) gives 5.66, truncated to 5, so it is also dropped.
     */
    private static int distance(MouseEvent event1, MouseEvent event2) {
        int deltaX = Math.abs(event1.getX() - event2.getX());
        int deltaY = Math.abs(event1.getY() - event2.getY());
        return (int)Math.sqrt(Math.pow((double)deltaX, 2.0) + Math.pow((double)deltaY, 2.0));
    }
}
