/*
 * Empty AbstractContent subclass with a no-argument constructor.
 */
package trader.order.entry;

import belvalio.AbstractContent;

/** The content of an order entry dialog. */
public class OrderDialogContent extends AbstractContent
{
    public OrderDialogContent()
    {
    }
}
