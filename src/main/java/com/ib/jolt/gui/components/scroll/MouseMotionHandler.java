/*
 * Passes mouse moves and drags, with their events, straight to the matching handlers of the
 * FlexibleScrollBar given at construction.
 */
package com.ib.jolt.gui.components.scroll;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MouseMotionHandler extends MouseMotionAdapter {
    private final FlexibleScrollBar bar;

    MouseMotionHandler(FlexibleScrollBar bar) {
        this.bar = bar;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        bar.onMouseMoved(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        bar.onMouseDragged(e);
    }
}
