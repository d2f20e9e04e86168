/*
 * A single method gives the rectangle that hotkey actions use to place themselves on the
 * component.
 */
package pelbetec;

import java.awt.Rectangle;

/**
 * A component whose hotkey actions (an order from a click) are placed at a part of it, for
 * example the selected cell.
 */
public interface ActionBoundsProvider {

    Rectangle actionBounds();
}
