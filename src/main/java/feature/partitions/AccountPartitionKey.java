/*
 * A partition key for a whole account; it equals any partition key of the same spec.
 */
package feature.partitions;

import jalrotor.def.AccountSpec;

/** The key of an account's whole partition. */
public class AccountPartitionKey extends PartitionKey {
    public AccountPartitionKey(AccountSpec spec) {
        super(spec);
    }
}
