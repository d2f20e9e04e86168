/*
 * Logs the result's string form through the action's output, labelled as fundamentals; it differs
 * from the alternate handler only by that label.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the fundamentals that the query for the selected contract brought. */
class FundamentalsDefaultHandler implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;

    FundamentalsDefaultHandler(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(Object data) {
        m_action.output().log("Fundamentals: " + data);
    }
}
