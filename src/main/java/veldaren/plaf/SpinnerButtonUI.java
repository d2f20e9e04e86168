/*
 * Basic button UI for spinner arrows that keeps a link back to the spinner UI that owns it.
 */
package veldaren.plaf;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * The themed look of a spinner's arrow buttons: flat, with no focus painting.
 */
class SpinnerButtonUI extends BasicButtonUI {
    private final JtsSpinnerUI m_spinnerUI;

    SpinnerButtonUI(JtsSpinnerUI spinnerUI) {
        m_spinnerUI = spinnerUI;
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        // Runs after the basic defaults, so the three settings below override them.
        super.installDefaults(b);
        b.setRolloverEnabled(true);
        b.setContentAreaFilled(true);
        b.setFocusPainted(false);
    }

    JtsSpinnerUI getSpinnerUI() {
        return m_spinnerUI;
    }
}
