/*
 * Gives each rebalance row the two values its sort compares.
 */
package trader.rebalance.portfolio;

/** A row of the rebalance portfolio as its sort places it: its group first, then its sort key. */
interface SortableRow
{
    int getGroupOrder();

    String getSortKey();
}
