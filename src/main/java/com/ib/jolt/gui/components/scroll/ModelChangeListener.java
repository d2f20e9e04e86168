/*
 * On every model change, this places the bar's thumb from the model first, then runs the bar's
 * value-change check, and then repaints the bar once for both.
 */
package com.ib.jolt.gui.components.scroll;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Follows the bar's model: moves the slider and reports a changed value. */
class ModelChangeListener implements ChangeListener {
    private final FlexibleScrollBar bar;

    ModelChangeListener(FlexibleScrollBar bar) {
        this.bar = bar;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        FlexibleScrollBar.accessUpdateThumbPositionFromModel(bar);
        FlexibleScrollBar.accessCheckForValueChange(bar);
        bar.repaint();
    }
}
