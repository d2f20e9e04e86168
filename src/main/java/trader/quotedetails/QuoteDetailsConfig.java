/*
 * Gives the quote details settings the text of the quote details tag as their name; everything
 * else is inherited.
 */
package trader.quotedetails;

import trader.common.tag.TagConstants;
import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** Settings of the quote details window. */
public class QuoteDetailsConfig extends AbstractMenuToolbarConfiguration
{
    @Override
    public String getName()
    {
        return TagConstants.QUOTE_DETAILS.getText();
    }
}
