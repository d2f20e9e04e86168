/*
 * Pairs a fixed screen rectangle with an action. Mouse events update its hover flag, and
 * performAction runs the action whenever the caller decides that a click landed on it.
 */
package com.ib.chart.charting.plot;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** A button drawn in a plot (close, maximize, settings): it lights up under the mouse and acts on a click. */
public class PlotControl {

    private final Rectangle m_bounds;
    private final Runnable m_action;
    private boolean m_hovered;

    public PlotControl(Rectangle bounds, Runnable action) {
        m_bounds = bounds;
        m_action = action;
    }

    public boolean contains(int x, int y) {
        return m_bounds.contains(x, y);
    }

    public Rectangle getBounds() {
        return m_bounds;
    }

    public boolean isHovered() {
        return m_hovered;
    }

    public void performAction() {
        m_action.run();
    }

    /** Follows the mouse entering and leaving; true when the control must be drawn again. */
    public boolean handleMouseEvent(MouseEvent event) {
        // An exit always clears the hover, and an entry always sets it, even when the point lies
        // outside the bounds. Any other event sets the hover by whether the point is inside.
        boolean hovered = event.getID() != MouseEvent.MOUSE_EXITED && m_bounds.contains(event.getPoint());
        if (event.getID() == MouseEvent.MOUSE_ENTERED) {
            hovered = true;
        }
        boolean changed = hovered != m_hovered;
        m_hovered = hovered;
        return changed;
    }
}
