/*
 * A partition key naming what a request acts on; it equals other keys of the same spec.
 */
package feature.partitions;

import jalrotor.def.AccountSpec;

/** The account and model that a partition request acts on. */
public class PartitionTarget extends PartitionKey {
    public PartitionTarget(AccountSpec spec) {
        super(spec);
    }
}
