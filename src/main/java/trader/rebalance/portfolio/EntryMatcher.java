/*
 * Used by RebalanceModel.indexOf to find rows: a row matches only if it is a PositionRow with
 * contract data whose conid equals the entry's.
 */
package trader.rebalance.portfolio;

import jclient.BaseRow;
import jclient.MarketData;

import trader.common.data.table.RowMatcher;

/** Finds the position row of a portfolio entry's contract. */
class EntryMatcher implements RowMatcher
{
    private final PortfolioEntry m_entry;

    EntryMatcher(PortfolioEntry entry)
    {
        m_entry = entry;
    }

    @Override
    public boolean accept(BaseRow row)
    {
        // Rows with empty data never match, so a lookup never lands on a line that is still
        // waiting for its contract.
        return row instanceof PositionRow && !MarketData.isEmpty(row.getMarketData())
                && row.getMarketData().getConid() == m_entry.getConid();
    }
}
