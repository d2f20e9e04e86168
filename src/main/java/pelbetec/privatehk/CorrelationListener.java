/*
 * Receives the correlation value and prints it with a label through the action's output.
 */
package pelbetec.privatehk;

import java.util.function.Consumer;

/** Writes the answer of the beta correlation request to the console's log. */
class CorrelationListener implements Consumer<Double> {
    private final PrivateHotkeyAction m_action;

    CorrelationListener(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void accept(Double correlation) {
        m_action.getOutput().println("Correlation: " + correlation);
    }
}
