/*
 * Actions on a model; DELETE makes the manager drop the model's stored table.
 */
package feature.partitions;

/** What a partition request does with its target's investment model. */
public enum InvestmentModelAction {
    DELETE
}
