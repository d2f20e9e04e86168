/*
 * A BaseRow built from one MarketData, adding nothing to the base row.
 */
package trader.common.data.table;

import jclient.BaseRow;
import jclient.MarketData;

/** A row of one option series (one expiry of an underlying), above its strikes. */
public class SeriesRow extends BaseRow
{
    public SeriesRow(MarketData marketData)
    {
        super(marketData);
    }
}
