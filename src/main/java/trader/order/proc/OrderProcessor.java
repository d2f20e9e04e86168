/*
 * Keeps the TickerPanel given at construction; page() always returns that same panel.
 */
package trader.order.proc;

import jclient.TickerPanel;

/** What processes the orders of an order ticket: the order page that the ticket's orders go to. */
public class OrderProcessor
{
    private final TickerPanel m_page;

    public OrderProcessor(TickerPanel page)
    {
        m_page = page;
    }

    public TickerPanel page()
    {
        return m_page;
    }
}
