/*
 * Non-focusable arrow button for a spinner, colored from UIManager when built and fixed at 16 by 8
 * pixels whatever the font.
 */
package veldaren.plaf;

import java.awt.Dimension;

import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * An arrow button of a spinner, enabled while its spinner is.
 */
class SpinnerArrowButton extends BasicArrowButton {
    private final JSpinner m_spinner;

    SpinnerArrowButton(JSpinner spinner, int direction) {
        // the arrow in the spinner's text color, which reads on either palette
        super(direction, UIManager.getColor("control"), UIManager.getColor("controlShadow"), UIManager.getColor("Spinner.foreground"),
                UIManager.getColor("controlLtHighlight"));
        m_spinner = spinner;
        // Clicking an arrow therefore leaves the focus where it was.
        setFocusable(false);
        setRequestFocusEnabled(false);
    }

    @Override
    public boolean isEnabled() {
        // With a null spinner the button's own enabled state decides; otherwise both must be
        // enabled.
        return super.isEnabled() && (m_spinner == null || m_spinner.isEnabled());
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(16, 8);
    }
}
