/*
 * Gives the quote matrix settings the text of the quote matrix tag as their name.
 */
package trader.qx;

import trader.common.tag.TagConstants;
import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** Settings of the quote matrix. */
public class QuoteMatrixConfig extends AbstractMenuToolbarConfiguration
{
    @Override
    public String getName()
    {
        return TagConstants.QUOTE_MATRIX.getText();
    }
}
