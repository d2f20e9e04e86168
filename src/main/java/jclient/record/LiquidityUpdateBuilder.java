/*
 * Parses book text through DepthEntries and wraps the result, together with its contract, in a
 * BookUpdate. BookUpdate is a SecurityUpdate subtype that carries both to whatever handles the
 * update.
 */
package jclient.record;

import jccp.SecurityUpdate;
import jclient.MarketData;

/** Builds the liquidity (book) update of a contract from entries written as text (see DepthEntries). */
public final class LiquidityUpdateBuilder {

    /** A security update that changes levels of the contract's book. */
    public static class BookUpdate extends SecurityUpdate {
        private final MarketData m_contract;
        private final DepthEntries m_entries;

        BookUpdate(MarketData contract, DepthEntries entries) {
            m_contract = contract;
            m_entries = entries;
        }

        public MarketData contract() {
            return m_contract;
        }

        public DepthEntries entries() {
            return m_entries;
        }
    }

    private LiquidityUpdateBuilder() {
    }

    /** The update of the text's entries, their prices rounded to the tick size. */
    public static SecurityUpdate build(MarketData contract, String text, double tickSize) {
        // Parses with a price magnifier of 1, so prices are divided by 1 and stay as written, and
        // passes the tick size on; RecordUtilities parses the same kind of text with its own
        // magnifier and a tick size of 0.
        return new BookUpdate(contract, DepthEntries.parse(text, 1, tickSize));
    }
}
