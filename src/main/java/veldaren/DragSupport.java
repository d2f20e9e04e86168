/*
 * Only hands the row drag handler to DragThresholdListener; it adds nothing of its own.
 */
package veldaren;

import java.awt.event.MouseMotionListener;

/**
 * Drag start of a table's rows: the row drag handler hears a drag only past the drag threshold.
 */
public class DragSupport extends DragThresholdListener {
    public DragSupport(MouseMotionListener handler) {
        super(handler);
    }
}
