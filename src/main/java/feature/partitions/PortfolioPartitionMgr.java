/*
 * Returns an account's partition data from the partition manager in a result that is already done,
 * so whenDone callbacks run at once with it.
 */
package feature.partitions;

import feature.combo.position.ComboPositionAggregation;

/** The partition of the portfolio of an account, which the session's managers hold under its name. */
public class PortfolioPartitionMgr {
    public PartitionResult<PartitionData> partition(AccountPartitionKey key, ComboPositionAggregation aggregation, PartitionType type) {
        PartitionResult<PartitionData> result = new PartitionResult<>();
        result.done(PartitionManager.getInstance().partition(key.spec()));
        return result;
    }
}
