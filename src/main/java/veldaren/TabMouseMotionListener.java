/*
 * Reports each plain mouse move to the pane so it can update its hover index.
 */
package veldaren;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Tells the pane which tab the mouse is over, so the "+" tab can show its hint.
 */
class TabMouseMotionListener extends MouseMotionAdapter {
    final NewTabbedPane pane;

    TabMouseMotionListener(NewTabbedPane pane, ConstructorToken token) {
        this.pane = pane;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Only moves are heard, not drags, so the hover index isn't updated while a button is
        // held.
        pane.updateHoverIndex(e.getX(), e.getY());
    }
}
