/*
 * Prints the result's string form, labelled as light-weight data, to the action's console.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the net liquidation value of the account's light-weight data. */
class ModelNlvCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;

    ModelNlvCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(Object result) {
        m_action.console().print("Light-weight data: " + result);
    }
}
