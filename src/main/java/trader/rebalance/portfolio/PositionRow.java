/*
 * Wraps a contract's market data as a table row, with a position type override that starts as
 * DEFAULT.
 */
package trader.rebalance.portfolio;

import jclient.BaseRow;
import jclient.MarketData;

import jfix.PositionType;

/** The row of one position (or user-entered contract) of the rebalanced account. */
class PositionRow extends BaseRow implements SortableRow
{
    private PositionType m_positionType = PositionType.DEFAULT;

    PositionRow(MarketData marketData)
    {
        super(marketData);
    }

    void setPositionType(PositionType type)
    {
        m_positionType = type;
    }

    /** The type that the row shows its position as: its contract's, unless set otherwise. */
    PositionType getPositionType()
    {
        // DEFAULT means there is no override, so the contract's own type is shown. Setting DEFAULT
        // again clears an override.
        return m_positionType == PositionType.DEFAULT ? getMarketData().getPositionType() : m_positionType;
    }
}
