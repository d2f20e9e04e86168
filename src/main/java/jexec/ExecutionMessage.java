package jexec;

import jfix.FixMessage;

/** An execution report as the client takes it in: the message and whether it was replayed. */
public class ExecutionMessage {

    /**
     * The message reference is kept as given, not copied.
     */
    private final FixMessage m_message;
    private final boolean m_replay;

    public ExecutionMessage(FixMessage message, boolean replay) {
        m_message = message;
        m_replay = replay;
    }

    public FixMessage message() {
        return m_message;
    }

    public boolean isReplay() {
        return m_replay;
    }
}
