package trader.rebalance.portfolio;

import jclient.BaseRow;
import jclient.MarketData;

/** The row of one position (or user-entered contract) of the rebalanced account. */
class PositionRow extends BaseRow implements FinancialSummaryPlot
{
    PositionRow(MarketData marketData)
    {
        super(marketData);
    }
}
