/*
 * Sends on whatever thread executes it and sleeps the delay, in milliseconds, after every message,
 * the last one included; a count of zero or less sends nothing but still reports "Sent" with that
 * count.
 */
package pelbetec.privatehk;

import jfix.FixMessage;

/**
 * Hands the session the same logon message a number of times, a delay apart, as if the server
 * had sent unsolicited logons.
 */
class UnsolicitedLogonTask implements Runnable {
    private final SimulationMgrClosure277 m_action;
    private final int m_count;
    private final FixMessage m_logon;
    private final int m_delay;

    UnsolicitedLogonTask(SimulationMgrClosure277 action, int count, FixMessage logon, int delay) {
        m_action = action;
        m_count = count;
        m_logon = logon;
        m_delay = delay;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < m_count; i++) {
                PrivateHotkeyAction.getSession().processMessage(m_logon);
                // A negative delay would make sleep throw, so it is clamped to 0; a count of 3
                // with a delay of 500 takes about 1.5 seconds.
                Thread.sleep(Math.max(0, m_delay));
            }
            m_action.output().show("Sent " + m_count + " unsolicited logons");
        } catch (InterruptedException e) {
            // An interrupt stops the remaining sends, skips the summary and restores the interrupt
            // flag for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
