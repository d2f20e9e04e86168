package pelbetec.privatehk;

import jclient.ClientSession;
import jclient.MarketData;

/**
 * Runs the "Toggle market data" hotkey off the event thread: switched on, it asks again for the
 * quotes of every contract of the session; switched off, it asks for none.
 */
class Guard implements Runnable {
    private final PrivateHotkeysClosure46 m_action;
    private final ClientSession m_session;

    Guard(PrivateHotkeysClosure46 action, ClientSession session) {
        m_action = action;
        m_session = session;
    }

    @Override
    public void run() {
        if (!PrivateHotkeysClosure46.isEnabled(m_action)) {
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
