/*
 * Fires an update on the contract's rating cell and then logs the contract's symbol with the
 * action's parameter, read when run executes rather than when the task is created.
 */
package pelbetec.privatehk;

import jclient.MarketData;

/** Sends the contract's quote an SSX tick: its viewers are told and the tick is logged. */
class TrailAlgoStepTask implements Runnable {
    private final PrivateHotkeyAction m_action;
    private final MarketData m_contract;

    TrailAlgoStepTask(PrivateHotkeyAction action, MarketData contract) {
        m_action = action;
        m_contract = contract;
    }

    @Override
    public void run() {
        m_contract.ratingCell().fireUpdate();
        m_action.output().log("SSX tick sent to " + m_contract.getSymbol() + " " + m_action.getParameter());
    }
}
