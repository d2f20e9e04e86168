/*
 * Prints the details answer under the contract's symbol, then the action's current parameter as
 * the typed maturity, so both appear together.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

import jclient.MarketData;

/** Logs the details (with the expiration) of the selected contract, beside the maturity typed for it. */
class ExpirationDetailsCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;
    private final MarketData m_contract;

    ExpirationDetailsCallback(PrivateHotkeyAction action, MarketData contract) {
        m_action = action;
        m_contract = contract;
    }

    @Override
    public void execute(Object details) {
        m_action.output().print("Details of " + m_contract.getSymbol() + ": " + details);
        // The parameter is read when the answer arrives, not when the request was sent.
        m_action.output().print("Maturity typed for " + m_contract.getSymbol() + ": " + m_action.getParameter());
    }
}
