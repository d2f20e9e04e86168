/*
 * Prints the risk service's answer to the action's console: a result as a NAV line, an error as
 * its message.
 */
package pelbetec.privatehk;

import portfolio.xml.OndemandRiskServiceMgr;

/** Logs the NAV that the portfolio analytics request brought. */
class AnalyticsResultCallback implements OndemandRiskServiceMgr.Callback {
    private final PrivateHotkeyAction m_action;

    AnalyticsResultCallback(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void onResult(Object result) {
        m_action.console().print("NAV: " + result);
    }

    @Override
    public void onError(String message) {
        m_action.console().print("Risk service error: " + message);
    }
}
