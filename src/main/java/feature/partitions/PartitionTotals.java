/*
 * Answers a key's total position value through the callback at once, computed from the session's
 * positions for the key's spec.
 */
package feature.partitions;

import trader.common.ResultCallback;

/** The total value of a partition's positions. */
public class PartitionTotals {
    private static final PartitionTotals INSTANCE = new PartitionTotals();

    public static PartitionTotals instance() {
        return INSTANCE;
    }

    public void request(PartitionKey key, ResultCallback<Object> callback) {
        callback.execute(new PartitionTable(key.spec()).totalValue());
    }
}
