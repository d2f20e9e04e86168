/*
 * Focus listener that passes a JtsSpinner losing the focus to JtsSpinnerUI.forEachSpinnerButton.
 */
package veldaren.plaf;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import veldaren.spinner.JtsSpinner;

/**
 * A spinner that loses the focus stops the auto-repeat of an arrow still held down.
 */
class AutoRepeatTimerStopper extends FocusAdapter {
    final JtsSpinnerUI ui;

    AutoRepeatTimerStopper(JtsSpinnerUI ui) {
        this.ui = ui;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Focus events from other components are ignored, since only a JtsSpinner can be passed
        // on.
        if (e.getComponent() instanceof JtsSpinner) {
            JtsSpinnerUI.forEachSpinnerButton((JtsSpinner) e.getComponent());
        }
    }
}
