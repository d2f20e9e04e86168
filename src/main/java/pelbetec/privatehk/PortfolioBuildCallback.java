/*
 * Writes a loaded portfolio build result to the shared console output.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the portfolio build that was loaded for the account and model. */
class PortfolioBuildCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;

    PortfolioBuildCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(Object result) {
        // Uses print without a line break, so the next output continues on the same line.
        m_action.console().print("Portfolio build: " + result);
    }
}
