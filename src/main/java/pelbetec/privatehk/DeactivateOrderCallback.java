/*
 * Prints the string form of the deactivation call's result, with a label, to the action's console.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the orders that the batch marked as deactivated. */
class DeactivateOrderCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;

    DeactivateOrderCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(Object result) {
        m_action.console().println("Deactivated orders: " + result);
    }
}
