/*
 * DIRECT is the only mode this enum provides.
 */
package trader.order;

/** How an order goes to the server: DIRECT transmits it without the confirmation dialog. */
public enum SubmitMode
{
    DIRECT
}
