package pelbetec.privatehk;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jclient.MarketData;

/** Halts the contract's trading, or resumes it when it is halted, and tells its quote's viewers. */
class HotButtonTask implements Runnable {
    private static final Set<Integer> s_halted = ConcurrentHashMap.newKeySet();

    private final PrivateHotkeyAction m_action;
    private final MarketData m_contract;

    HotButtonTask(PrivateHotkeyAction action, MarketData contract) {
        m_action = action;
        m_contract = contract;
    }

    @Override
    public void run() {
        boolean halt = s_halted.add(m_contract.getConid());
        if (!halt) {
            s_halted.remove(m_contract.getConid());
        }
        m_contract.ratingCell().fireUpdate();
        m_action.output().log(m_contract.getSymbol() + (halt ? " trading halted" : " trading resumed"));
    }
}
