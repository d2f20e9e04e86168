/*
 * Adds each contract found by a lookup to a set owned by the caller and logs it with the running
 * total.
 */
package pelbetec.privatehk;

import java.util.Set;

import jalrotor.models.ResultCallback;

import jclient.MarketData;

/** Collects the contracts that the conid/exchange lookups bring and logs each one. */
class BatchRequestCallback implements ResultCallback<MarketData> {
    private final PrivateHotkeyAction m_action;
    private final Set<MarketData> m_results;

    BatchRequestCallback(PrivateHotkeyAction action, Set<MarketData> results) {
        m_action = action;
        m_results = results;
    }

    @Override
    public void execute(MarketData contract) {
        m_results.add(contract);
        // The count is the set's size, so a contract that is already in the set does not raise it.
        m_action.output().log(contract.getConid() + "@" + contract.getExchange() + ": " + contract.getDescription() + " (" + m_results.size() + " found)");
    }
}
