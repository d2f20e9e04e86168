/*
 * The enabled state is read when run executes, not when the task is created. When it is on, run
 * calls requestQuote once for each of the session's contracts in list order and logs the count;
 * when it is off, run only logs.
 */
package pelbetec.privatehk;

import jclient.ClientSession;
import jclient.MarketData;

/**
 * Runs the "Toggle market data" hotkey off the event thread: switched on, it asks again for the
 * quotes of every contract of the session; switched off, it asks for none.
 */
class ToggleMarketDataTask implements Runnable {
    private final PrivateHotkeys.ToggleMarketDataAction m_action;
    private final ClientSession m_session;

    ToggleMarketDataTask(PrivateHotkeys.ToggleMarketDataAction action, ClientSession session) {
        m_action = action;
        m_session = session;
    }

    @Override
    public void run() {
        if (!PrivateHotkeys.ToggleMarketDataAction.isEnabled(m_action)) {
            m_action.output().log("Market data requests are off");
            return;
        }
        int count = 0;
        for (MarketData data : m_session.contracts()) {
            m_session.requestQuote(data);
            count++;
        }
        m_action.output().log("Market data requested for " + count + " contracts");
    }
}
