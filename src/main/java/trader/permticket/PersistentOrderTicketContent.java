/*
 * Empty AbstractContent subclass with only a no-argument constructor.
 */
package trader.permticket;

import belvalio.AbstractContent;

/** The content of the persistent order ticket window. */
public class PersistentOrderTicketContent extends AbstractContent
{
    public PersistentOrderTicketContent()
    {
    }
}
