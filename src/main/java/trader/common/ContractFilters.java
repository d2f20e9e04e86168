/*
 * Each constant matches market data whose security type string equals the code of its position
 * type; null data never matches.
 */
package trader.common;

import jclient.MarketData;
import jfix.PositionType;

/** Filters of contracts by their security type. */
public enum ContractFilters
{
    BOND(PositionType.BOND);

    private final PositionType m_type;

    ContractFilters(PositionType type)
    {
        m_type = type;
    }

    public boolean accepts(MarketData data)
    {
        return data != null && m_type.getCode().equals(data.getSecType());
    }
}
