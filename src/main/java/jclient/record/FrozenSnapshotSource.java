/*
 * Declares the checks for whether a market-data type and each of its units are frozen, and the
 * frozen snapshot to use for them.
 */
package jclient.record;

import jccp.MarketDataType;

/** Decides which units are frozen and supplies the frozen snapshot. */
public interface FrozenSnapshotSource {
    boolean isEnabled(MarketDataType type);

    boolean isUnitEnabled(MarketDataType type, MarketDataUnit unit);

    FrozenSnapshot getFrozenSnapshot();

    /**
     * Returns the given source unchanged; nothing is wrapped or copied.
     */
    static FrozenSnapshotSource provider(FrozenSnapshotSource source) {
        return source;
    }
}
