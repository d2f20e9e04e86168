/*
 * Turns one text record into a quote update for the callback's ticker, passes the update to the
 * callback and also returns it to the caller.
 */
package pelbetec.privatehk;

import java.util.function.Function;

import jccp.QuoteUpdate;

import jclient.record.DepthRecordParser;

/** Parses each depth record of a proxy dump for the feed's ticker and hands the update to the feed's callback. */
class ProxyLineHandler implements Function<String, QuoteUpdate> {
    private final SimulationManager m_manager;
    private final DepthFeedCallback m_callback;

    ProxyLineHandler(SimulationManager manager, DepthFeedCallback callback) {
        m_manager = manager;
        m_callback = callback;
    }

    @Override
    public QuoteUpdate apply(String record) {
        // The ticker's contract details must be available before the first record, since the
        // minimum tick is read from them on every call.
        QuoteUpdate update = DepthRecordParser.parseLine(m_callback.ticker(), record, m_callback.ticker().getContractDetails().getMinTick());
        m_callback.accept(update);
        return update;
    }
}
