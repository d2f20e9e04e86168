/*
 * Prints the result's string form, labelled as a submitted hedge, to the action's console.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the answer to the portfolio hedge requests. */
class HedgeSubmitCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;

    HedgeSubmitCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(Object result) {
        m_action.console().println("Hedge submitted: " + result);
    }
}
