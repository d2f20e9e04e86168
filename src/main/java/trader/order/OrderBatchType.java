/*
 * DEACTIVATE is the sole value this batch type offers.
 */
package trader.order;

/** What a batch of orders sent together does to each order. */
public enum OrderBatchType
{
    DEACTIVATE
}
