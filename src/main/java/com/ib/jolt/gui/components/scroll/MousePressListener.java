/*
 * Passes mouse presses to the FlexibleScrollBar along with the event, and passes releases without
 * it; clicks, entries and exits are ignored.
 */
package com.ib.jolt.gui.components.scroll;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressListener extends MouseAdapter {
    private final FlexibleScrollBar bar;

    MousePressListener(FlexibleScrollBar bar) {
        this.bar = bar;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        bar.onMousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        bar.onMouseReleased();
    }
}
