/*
 * Menu and tool bar settings of the alerts window, whose name is the text of the ALERTS tag.
 */
package trader.alert.config;

import trader.common.tag.TagConstants;
import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** Settings of the alerts window. */
public class AlertsConfig extends AbstractMenuToolbarConfiguration
{
    @Override
    public String getName()
    {
        return TagConstants.ALERTS.getText();
    }
}
