/*
 * Receives the answer of a contract details request and prints its string form through the output
 * of the action that created it, labelled with the contract's display name.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

import jclient.MarketData;

/** Prints the trading and liquid hours that the selected contract's details hold. */
class ContractDetailsCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;
    private final MarketData m_contract;

    ContractDetailsCallback(PrivateHotkeyAction action, MarketData contract) {
        m_action = action;
        m_contract = contract;
    }

    @Override
    public void execute(Object details) {
        m_action.output().print("Trading and liquid hours of " + m_contract.getDisplayName() + ": " + details);
    }
}
