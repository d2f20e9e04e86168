/*
 * Aggregates raw ticks into fixed-width bars keyed by an epoch-aligned start time. Each onTickData
 * batch is filtered by the inherited time range. Each tick is priced from the trade or from the
 * bid/ask midpoint. It is merged into the last bar when it shares that bar's start, and appended
 * as a new bar otherwise. Completion and errors are left to DataRequest.
 */
package rallero.esignal;

/**
 * A request for bars of a number of seconds, built from the ticks the feed sends: trades, or the
 * bid/ask midpoint when only quotes are asked for.
 */
public class IntervalBarRequest extends DataRequest {

    private final int m_seconds;
    private final boolean m_quoteOnly;

    public IntervalBarRequest(int id, String symbol, int seconds, boolean quoteOnly, boolean noFormat, int connectionId) {
        super(id, symbol, noFormat, connectionId);
        m_seconds = seconds;
        m_quoteOnly = quoteOnly;
    }

    public int getSeconds() {
        return m_seconds;
    }

    /** Adds each tick within the range to the bar its time falls in; true once finished. */
    public synchronized boolean onTickData(long[] times, double[] quotes, long[] priceVolumes, double[] bids, long[] bidSizes,
            double[] asks, long[] askSizes, boolean done, SymbolCurrency.CurrencyRequest currencyRequest) {
        // Multiplying by 1000L widens the product to long, so large second counts cannot overflow
        // int.
        long barMillis = m_seconds * 1000L;
        for (int i = 0; i < times.length; i++) {
            if (!inRange(times[i]))
                continue;
            double price;
            long size;
            if (m_quoteOnly) {
                if (bids == null || asks == null)
                    continue;
                price = (bids[i] + asks[i]) / 2;
                // Midpoint bars carry no volume.
                size = 0;
            } else {
                if (quotes == null)
                    continue;
                price = quotes[i];
                size = priceVolumes == null ? 0 : priceVolumes[i];
            }
            // Integer division floors to the bar start: with 60-second bars, a tick at 125500 ms
            // falls in the bar starting at 120000.
            long start = times[i] / barMillis * barMillis;
            Bar last = m_bars.isEmpty() ? null : m_bars.get(m_bars.size() - 1);
            // Only the newest bar is compared, so ticks must arrive in time order; a tick for an
            // earlier bucket starts a separate bar.
            if (last != null && last.time == start)
                last.add(price, size);
            else
                m_bars.add(new Bar(start, price, price, price, price, size));
        }
        return complete(done, currencyRequest);
    }

    public boolean onError(int err, int unit, SymbolCurrency.CurrencyRequest currencyRequest, boolean timeout) {
        return error(err, currencyRequest, timeout);
    }
}
