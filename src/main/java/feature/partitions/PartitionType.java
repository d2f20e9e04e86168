/*
 * Kinds of partitioning passed with portfolio partition requests; DEFAULT is the only one.
 */
package feature.partitions;

/** How an account's positions are partitioned. */
public enum PartitionType {
    DEFAULT
}
