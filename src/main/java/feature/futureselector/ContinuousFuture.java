/*
 * Holds a symbol and an exchange and converts them to and from the saved "symbol|exchange" text;
 * fromData and getData round-trip any future whose symbol is not empty.
 */
package feature.futureselector;

/**
 * A continuous future: the chain of a future's contracts rolled into one series, saved as
 * "symbol|exchange".
 */
public class ContinuousFuture {

    private final String m_symbol;
    private final String m_exchange;

    public ContinuousFuture(String symbol, String exchange) {
        m_symbol = symbol;
        m_exchange = exchange;
    }

    public static ContinuousFuture fromData(String data) {
        if (data == null || data.isEmpty()) {
            return new ContinuousFuture("", "");
        }
        // Only the first bar splits, so "A|B|C" gives symbol "A" and exchange "B|C"; text without
        // a bar becomes the whole symbol.
        int bar = data.indexOf('|');
        return bar < 0 ? new ContinuousFuture(data, "") : new ContinuousFuture(data.substring(0, bar), data.substring(bar + 1));
    }

    /** The saved form; null for the empty future, which has nothing to save. */
    public String getData() {
        // An empty symbol gives null even when an exchange is set, so "|X" read by fromData saves
        // as nothing.
        if (m_symbol.isEmpty()) {
            return null;
        }
        return m_exchange.isEmpty() ? m_symbol : m_symbol + "|" + m_exchange;
    }

    public String getSymbol() {
        return m_symbol;
    }

    public String getExchange() {
        return m_exchange;
    }

    /** Runs the task once the future's contracts are known; they are known from its data. */
    public void whenReady(Runnable task) {
        // Runs the task at once, on the calling thread.
        task.run();
    }
}
