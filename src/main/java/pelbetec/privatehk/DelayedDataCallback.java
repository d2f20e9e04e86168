/*
 * When run, prints whether the contract's record still reports delayed data; the record is read at
 * run time, so the line reflects the state after resubscription.
 */
package pelbetec.privatehk;

import jclient.MarketData;

/** Runs once the delayed row was subscribed again: reports whether it now shows regular data. */
class DelayedDataCallback implements Runnable {
    private final PrivateHotkeyAction m_action;
    private final MarketData m_data;

    DelayedDataCallback(PrivateHotkeyAction action, MarketData data) {
        m_action = action;
        m_data = data;
    }

    @Override
    public void run() {
        m_action.console().println(m_data.symbol() + (m_data.record().isDelayed() ? " still shows delayed data" : " switched to regular data"));
    }
}
