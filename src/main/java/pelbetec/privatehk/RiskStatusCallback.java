/*
 * Risk-service callback that prints either the result object or the error message to the action's
 * console; it keeps no state and does not retry.
 */
package pelbetec.privatehk;

import portfolio.xml.OndemandRiskServiceMgr;

/** Logs the margin modes that the risk service's status lists. */
class RiskStatusCallback implements OndemandRiskServiceMgr.Callback {
    private final PrivateHotkeyAction m_action;

    RiskStatusCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void onResult(Object result) {
        // The result is printed through its string form, whatever its type.
        m_action.console().print("Margin modes: " + result);
    }

    @Override
    public void onError(String message) {
        m_action.console().print("Risk service error: " + message);
    }
}
