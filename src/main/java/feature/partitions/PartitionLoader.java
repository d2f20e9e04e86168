/*
 * Builds an account's partition tree synchronously from its session positions and returns a result
 * that is already done, so whenDone callbacks run at once.
 */
package feature.partitions;

import feature.combo.position.ComboPositionAggregation;

/** Loads the partition tree of an account. */
public class PartitionLoader {
    private static final PartitionLoader INSTANCE = new PartitionLoader();

    public static PartitionLoader getInstance() {
        return INSTANCE;
    }

    public PartitionResult<TreeSnapshot> load(TreeLoadingRequest request, ComboPositionAggregation aggregation, ControlFlags flags) {
        PartitionResult<TreeSnapshot> result = new PartitionResult<>();
        // A null filter keeps every account's lines in the tree.
        new TreeBuilder(new PartitionTable(request.account()), result::done).build(null);
        return result;
    }
}
