/*
 * Holds an immutable trading status: a status code, a report time in seconds and a source code.
 */
package generictick;

/**
 * A contract's trading status code from its exchange, with the time (seconds since the
 * epoch) it was reported and its source.
 */
public class TradingStatus {

    private final int m_status;
    /**
     * This is an int count of seconds, not milliseconds.
     */
    private final int m_time;
    private final int m_source;

    public TradingStatus(int status, int time, int source) {
        m_status = status;
        m_time = time;
        m_source = source;
    }

    public int status() {
        return m_status;
    }

    public int time() {
        return m_time;
    }

    public int source() {
        return m_source;
    }

    /**
     * Shows the status and the time only; the source is left out.
     */
    @Override
    public String toString() {
        return "status " + m_status + " at " + m_time;
    }
}
