/*
 * An immutable carrier for the mouse event and the immediate flag that TooltipHelper.show reads.
 */
package jutils;

import java.awt.event.MouseEvent;

/** A tooltip wanted at a mouse position; immediate ones skip the initial delay. */
public class TooltipRequest {
    private final MouseEvent event;
    private final boolean immediate;

    public TooltipRequest(MouseEvent event, boolean immediate) {
        this.event = event;
        this.immediate = immediate;
    }

    public MouseEvent getEvent() {
        return event;
    }

    public boolean isImmediate() {
        return immediate;
    }
}
