package veldaren.plaf;

import java.awt.Dimension;

import javax.swing.JSpinner;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * An arrow button of a spinner, enabled while its spinner is.
 */
class SpinnerArrowButton extends BasicArrowButton {
    private final JSpinner m_spinner;

    SpinnerArrowButton(JSpinner spinner, int direction) {
        super(direction);
        m_spinner = spinner;
        setFocusable(false);
        setRequestFocusEnabled(false);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && (m_spinner == null || m_spinner.isEnabled());
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(16, 8);
    }
}
