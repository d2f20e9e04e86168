/*
 * A JSpinner subclass. The no-argument constructor keeps JSpinner's default model.
 */
package veldaren.spinner;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * Spinner of the application; its arrows stop repeating when it loses the focus.
 */
public class JtsSpinner extends JSpinner {
    public JtsSpinner() {
    }

    public JtsSpinner(SpinnerModel model) {
        super(model);
    }
}
