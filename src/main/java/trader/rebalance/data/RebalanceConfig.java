/*
 * Names the rebalance window's menu and toolbar configuration with the text of the rebalance tag.
 */
package trader.rebalance.data;

import trader.common.tag.TagConstants;
import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** Settings of the rebalance window. */
public class RebalanceConfig extends AbstractMenuToolbarConfiguration
{
    @Override
    public String getName()
    {
        return TagConstants.REBALANCE.getText();
    }
}
