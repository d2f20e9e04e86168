/*
 * Extends the menu and toolbar configuration only to report its name from the option trader tag.
 */
package trader.option.data;

import trader.common.tag.TagConstants;
import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** Settings of the option trader. */
public class OptionTraderConfig extends AbstractMenuToolbarConfiguration
{
    @Override
    public String getName()
    {
        return TagConstants.OPTION_TRADER.getText();
    }
}
