package trader.order.proc;

import java.awt.Component;

/** What processes the orders of an order ticket: the order page that the ticket's orders go to. */
public class OrderProcessor
{
    private final Component m_page;

    public OrderProcessor(Component page)
    {
        m_page = page;
    }

    public Component page()
    {
        return m_page;
    }
}
