/*
 * Turns tick arrays from the feed into one-price bars, appended to the inherited m_bars. Whether
 * the request is finished, and how an error ends it, is left to DataRequest's complete and error.
 */
package rallero.esignal;

/**
 * A request for the ticks themselves: each trade (or quote midpoint when only quotes are asked
 * for) within the range becomes a one-price bar.
 */
public class TickDataRequest extends DataRequest {

    private final boolean m_quoteOnly;

    public TickDataRequest(int id, String symbol, boolean quoteOnly, boolean noFormat, int connectionId) {
        super(id, symbol, noFormat, connectionId);
        m_quoteOnly = quoteOnly;
    }

    /**
     * Synchronized, so batches from several callbacks append to m_bars one at a time. The arrays
     * are parallel and indexed like times, so each array that is used must be at least as long as
     * times.
     */
    public synchronized boolean onTickData(long[] times, double[] quotes, long[] priceVolumes, double[] bids, long[] bidSizes,
            double[] asks, long[] askSizes, boolean done, SymbolCurrency.CurrencyRequest currencyRequest) {
        // Ticks outside the request's range are skipped. A whole batch is also skipped when the
        // arrays its mode needs are null.
        for (int i = 0; i < times.length; i++) {
            if (!inRange(times[i]))
                continue;
            double price;
            if (m_quoteOnly) {
                if (bids == null || asks == null)
                    continue;
                // A bid of 10.00 and an ask of 10.04 give 10.02 as the open, high, low and close
                // of the bar.
                price = (bids[i] + asks[i]) / 2;
            } else {
                if (quotes == null)
                    continue;
                price = quotes[i];
            }
            // Quote-only bars always carry size 0, and so do trades when the feed sent no volumes.
            long size = m_quoteOnly || priceVolumes == null ? 0 : priceVolumes[i];
            m_bars.add(new Bar(times[i], price, price, price, price, size));
        }
        return complete(done, currencyRequest);
    }

    public boolean onError(int err, SymbolCurrency.CurrencyRequest currencyRequest, boolean timeout) {
        return error(err, currencyRequest, timeout);
    }
}
