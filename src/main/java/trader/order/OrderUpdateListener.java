/*
 * Single no-argument callback carrying no detail of the change.
 */
package trader.order;

/** Told when an order of the session changes. */
public interface OrderUpdateListener
{
    void orderUpdated();
}
