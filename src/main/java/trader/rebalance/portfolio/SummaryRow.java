/*
 * A position row for a currency's totals, which differs only in the group it sorts into.
 */
package trader.rebalance.portfolio;

import jclient.MarketData;

/** The row that sums the positions of one currency; it sorts after the positions. */
class SummaryRow extends PositionRow
{
    SummaryRow(MarketData currency)
    {
        super(currency);
    }

    @Override
    public int getGroupOrder()
    {
        return 1;
    }
}
