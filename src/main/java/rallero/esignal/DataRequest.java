/*
 * Holds the shared state of one feed request: its identity, an inclusive time window, the
 * collected bars and the done or error outcome. Subclasses fill m_bars and then call complete or
 * error, whose result says whether the data can be delivered now. A pending currency lookup holds
 * that back, and onCurrency checks again once the lookup answers.
 */
package rallero.esignal;

import java.util.ArrayList;
import java.util.List;

/**
 * The data an order's request collects: the bars within its time range, held back while the
 * symbol's currency is being asked for, and done once the feed sent its last part or an error.
 */
abstract class DataRequest {

    final int m_id;
    final String m_symbol;
    final boolean m_noFormat;
    final int m_connectionId;
    long m_startTime;
    /**
     * Open-ended by default, so with the start at 0 every non-negative time is in range until
     * setTimeRange narrows it.
     */
    long m_endTime = Long.MAX_VALUE;
    final List<Bar> m_bars = new ArrayList<>();
    boolean m_done;
    int m_error;

    DataRequest(int id, String symbol, boolean noFormat, int connectionId) {
        m_id = id;
        m_symbol = symbol;
        m_noFormat = noFormat;
        m_connectionId = connectionId;
    }

    public void setTimeRange(long startTime, long endTime) {
        m_startTime = startTime;
        m_endTime = endTime;
    }

    public long getStartTime() {
        return m_startTime;
    }

    public long getEndTime() {
        return m_endTime;
    }

    boolean inRange(long time) {
        // Both ends are inclusive: with range 1000..2000, a tick at 2000 counts and one at 2001
        // does not.
        return time >= m_startTime && time <= m_endTime;
    }

    public synchronized List<Bar> getBars() {
        // Returns a copy taken under the lock, so callers can iterate while later ticks keep
        // changing m_bars.
        return new ArrayList<>(m_bars);
    }

    public synchronized boolean isDone() {
        return m_done;
    }

    /** The feed's error code, 0 when none; -1 for an empty range. */
    public synchronized int getError() {
        return m_error;
    }

    /** Finished when the last part came and no currency answer is awaited. */
    synchronized boolean complete(boolean last, SymbolCurrency.CurrencyRequest currencyRequest) {
        if (last)
            m_done = true;
        return m_done && currencyRequest != SymbolCurrency.CurrencyRequest.REQUESTED;
    }

    /** An error ends the request; it counts as finished when data came before it or it timed out. */
    synchronized boolean error(int err, SymbolCurrency.CurrencyRequest currencyRequest, boolean timeout) {
        m_error = err;
        m_done = true;
        // An error with no bars and no timeout reports unfinished, even though m_done is set.
        return (timeout || !m_bars.isEmpty()) && currencyRequest != SymbolCurrency.CurrencyRequest.REQUESTED;
    }

    public synchronized boolean onCurrency(SymbolCurrency.CurrencyRequest currencyRequest) {
        return m_done && currencyRequest != SymbolCurrency.CurrencyRequest.REQUESTED;
    }
}
