/*
 * Keeps one trading session per symbol as open and close minutes, in a singleton backed by a
 * concurrent map, so setters and readers may run on different threads. Both getters fall back to
 * the defaults when the symbol has no entry.
 */
package rallero.esignal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The trading session of each symbol, in minutes after midnight UTC; symbols without their own
 * session trade 14:30 to 21:00.
 */
public final class SessionCalendar {

    private static final SessionCalendar INSTANCE = new SessionCalendar();

    /**
     * 14 * 60 + 30 = 870 minutes, which is 14:30; the close of 21 * 60 = 1260 minutes is 21:00.
     */
    private static final int DEFAULT_OPEN = 14 * 60 + 30;
    private static final int DEFAULT_CLOSE = 21 * 60;

    private final Map<String, int[]> m_sessions = new ConcurrentHashMap<>();

    public static SessionCalendar getInstance() {
        return INSTANCE;
    }

    public void setSession(String symbol, int openMinutes, int closeMinutes) {
        // Replaces any earlier session for the symbol. A null symbol here or in the getters makes
        // ConcurrentHashMap throw NullPointerException.
        m_sessions.put(symbol, new int[] { openMinutes, closeMinutes });
    }

    public long getMarketOpenMinutes(String symbol) {
        int[] s = m_sessions.get(symbol);
        return s == null ? DEFAULT_OPEN : s[0];
    }

    public long getMarketCloseMinutes(String symbol) {
        int[] s = m_sessions.get(symbol);
        return s == null ? DEFAULT_CLOSE : s[1];
    }
}
