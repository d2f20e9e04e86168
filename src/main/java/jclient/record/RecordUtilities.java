/*
 * Parses book text through DepthEntries using the contract's price magnifier and wraps the result,
 * with the contract, in a BookUpdate that is a MarketUpdate subtype. LiquidityUpdateBuilder builds
 * the SecurityUpdate counterpart from the same kind of text.
 */
package jclient.record;

import jccp.MarketUpdate;
import jclient.MarketData;

/** Turns book entries written as text into a market update of a contract. */
public final class RecordUtilities {

    /** A market update that changes levels of the contract's book. */
    public static class BookUpdate extends MarketUpdate {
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

    private RecordUtilities() {
    }

    /**
     * The update of the entries of the text (e.g. {@code ib/1/3@96.84}, see DepthEntries), as the
     * contract's prices are: divided by its price magnifier.
     */
    public static MarketUpdate toMarketData(MarketData contract, String text, double priceMagnifier) {
        // Passes a tick size of 0 where LiquidityUpdateBuilder passes the record's tick size, and
        // passes the magnifier where it passes 1.
        return new BookUpdate(contract, DepthEntries.parse(text, priceMagnifier, 0));
    }
}
