/*
 * Prints the result of the model target update to the action's output on one line.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the answer to the model's target update. */
class ClientUiCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;

    ClientUiCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(Object result) {
        m_action.output().println("Model targets updated: " + result);
    }
}
