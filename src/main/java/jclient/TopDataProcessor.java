/*
 * Merges incoming quote updates into a contract's quote through the session. processUpdate first
 * binds the update to its ticker; top, depth and published depth updates all end in processTop. It
 * also keeps per-contract snapshot permissions in a concurrent map.
 */
package jclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jccp.QuoteUpdate;

import jclient.record.SnapshotDataPermissions;
import jclient.record.TickRules;

/**
 * Applies top-of-book updates to the contracts' quotes as the server's quotes are: the values an
 * update carries replace the quote's, the others stay. Depth updates go the same way (their level
 * is the quote's). Keeps what the permissions allow each contract's snapshots to carry.
 */
public class TopDataProcessor {
    private final ClientSession m_session;
    private final Map<MarketData, SnapshotDataPermissions> m_snapshotPermissions = new ConcurrentHashMap<>();

    TopDataProcessor(ClientSession session) {
        m_session = session;
    }

    public void processTop(QuoteUpdate update) {
        MarketData data = update.ticker();
        // An update with no contract is dropped.
        if (MarketData.isEmpty(data)) {
            return;
        }
        Record record = data.record();
        double bid = update.bidPrice();
        double ask = update.askPrice();
        long bidSize = update.bidSize();
        long askSize = update.askSize();
        // A NaN price or a negative size means the update does not carry that value, so the
        // record's own value is kept; last and close always come from the record. With record bid
        // 10.0, ask 10.5 and sizes 3 and 4, an update of bid NaN, ask 10.6 and sizes -1 and 7
        // applies 10.0, 10.6, 3 and 7. Sizes are narrowed from long to int.
        m_session.applyQuote(data, Double.isNaN(bid) ? record.getBid() : bid, Double.isNaN(ask) ? record.getAsk() : ask,
                record.getLast(), record.getClose(), bidSize < 0 ? record.getBidSize() : (int) bidSize,
                askSize < 0 ? record.getAskSize() : (int) askSize);
    }

    /** An update of the contract's quote, in the minimum ticks that the contract's tick rules set. */
    public void processUpdate(MarketData ticker, QuoteUpdate update, TickRules tickRules) {
        // Binding must come first, because processTop reads the contract from the update.
        update.bind(ticker, update.fields());
        processTop(update);
    }

    public void processDeep(QuoteUpdate update) {
        processTop(update);
    }

    public void setSnapshotPermissions(MarketData data, SnapshotDataPermissions permissions) {
        // ConcurrentHashMap refuses null keys and values, so null data or null permissions throw a
        // NullPointerException.
        m_snapshotPermissions.put(data, permissions);
    }

    /** What the contract's snapshots may carry; IRRELEVANT until set. */
    public SnapshotDataPermissions getSnapshotPermissions(MarketData data) {
        return m_snapshotPermissions.getOrDefault(data, SnapshotDataPermissions.IRRELEVANT);
    }

    /** Publishes a depth update as the depth feed does; only an update bound to a contract (a QuoteUpdate) has one to go to. */
    public void publish(jccp.DepthRequest request) {
        // Requests of any other type are ignored.
        if (request instanceof QuoteUpdate) {
            processDeep((QuoteUpdate) request);
        }
    }
}
