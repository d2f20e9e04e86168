/*
 * Menu and toolbar configuration named by the PERSISTENT_ORDER_TICKET tag's text; it overrides
 * only getName.
 */
package trader.permticket;

import trader.common.tag.TagConstants;
import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** Settings of the persistent order ticket. */
public class PersistentOrderTicketConfig extends AbstractMenuToolbarConfiguration
{
    @Override
    public String getName()
    {
        return TagConstants.PERSISTENT_ORDER_TICKET.getText();
    }
}
