/*
 * Gives a quote matrix table a header that adds nothing to its CustomTableHeader base.
 */
package trader.qx;

import jclient.CustomTable;
import jclient.CustomTableHeader;

/** The header of a quote matrix table. */
public class QuoteTableHeader extends CustomTableHeader
{
    public QuoteTableHeader(CustomTable table)
    {
        super(table);
    }
}
