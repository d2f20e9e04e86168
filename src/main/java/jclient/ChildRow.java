/*
 * A row tied to a parent row. It keeps the parent and a contract key built from its own market
 * data at construction, and isChildRow always answers true.
 */
package jclient;

import trader.common.data.table.MarketDataKey;

/** A row shown under its parent row, such as a leg under its combo: it sorts right after its parent. */
public class ChildRow extends BaseRow {
    private final BaseRow m_parentRow;
    private final MarketDataKey m_contractKey;

    public ChildRow(BaseRow parentRow, MarketData marketData) {
        super(marketData);
        m_parentRow = parentRow;
        m_contractKey = new MarketDataKey(marketData);
    }

    @Override
    public boolean isChildRow() {
        return true;
    }

    public BaseRow getParentRow() {
        return m_parentRow;
    }

    /** The key of the contract this row belongs next to. */
    public MarketDataKey getContractKey() {
        return m_contractKey;
    }
}
