/*
 * Each run flips the halted flag of the contract's record and logs the new state: a trading
 * contract becomes halted, a halted one resumes, so two runs restore the starting state.
 */
package pelbetec.privatehk;

import jclient.MarketData;
import jclient.Record;

/** Halts the contract's trading, or resumes it when it is halted, and tells its quote's viewers. */
class HotButtonTask implements Runnable {
    private final PrivateHotkeyAction m_action;
    private final MarketData m_contract;

    HotButtonTask(PrivateHotkeyAction action, MarketData contract) {
        m_action = action;
        m_contract = contract;
    }

    @Override
    public void run() {
        Record record = m_contract.record();
        boolean halt = !record.isHalted();
        record.setHalted(halt);
        m_action.output().log(m_contract.getSymbol() + (halt ? " trading halted" : " trading resumed"));
    }
}
