/*
 * Logs the result's string form through the action's output, labelled as a financial summary; a
 * null result logs as "null".
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Logs the financial summary that the query for the selected contract brought. */
class FundamentalsAlternateHandler implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;

    FundamentalsAlternateHandler(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(Object data) {
        m_action.output().log("Financial summary: " + data);
    }
}
