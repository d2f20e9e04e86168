/*
 * An Item built from one MarketData, adding nothing to the base Item.
 */
package trader.common.data.table;

import jclient.Item;
import jclient.MarketData;

/** A row of a data table that shows one contract. */
public class TableRow extends Item
{
    public TableRow(MarketData marketData)
    {
        super(marketData);
    }
}
