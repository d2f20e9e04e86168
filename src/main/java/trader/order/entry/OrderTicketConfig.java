/*
 * Menu and toolbar configuration named by the ORDER_TICKET tag's text; it overrides only getName.
 */
package trader.order.entry;

import trader.common.tag.TagConstants;
import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** Settings of the order ticket. */
public class OrderTicketConfig extends AbstractMenuToolbarConfiguration
{
    @Override
    public String getName()
    {
        return TagConstants.ORDER_TICKET.getText();
    }
}
