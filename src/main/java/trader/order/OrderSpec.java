/*
 * Immutable value: the constructor fixes the price type, quantity, unit and two flags, and the
 * getters return them unchanged. Nothing is validated, so a null unit or price type passes
 * straight through. UnitConverter.normalize is the shown way to turn a null unit into DEFAULT.
 */
package trader.order;

import jclient.PriceType;

/** What an order default sets on a new order: its price type, quantity in a unit, and how it is priced. */
public class OrderSpec
{
    private final PriceType m_priceType;
    private final double m_quantity;
    private final Unit m_unit;
    private final boolean m_forceNovaTrade;
    private final boolean m_useParentOrderPrice;

    public OrderSpec(PriceType priceType, double quantity, Unit unit, boolean forceNovaTrade, boolean useParentOrderPrice)
    {
        m_priceType = priceType;
        m_quantity = quantity;
        m_unit = unit;
        m_forceNovaTrade = forceNovaTrade;
        m_useParentOrderPrice = useParentOrderPrice;
    }

    public PriceType getPriceType()
    {
        return m_priceType;
    }

    public double getQuantity()
    {
        return m_quantity;
    }

    public Unit getUnit()
    {
        return m_unit;
    }

    public boolean isForceNovaTrade()
    {
        return m_forceNovaTrade;
    }

    public boolean isUseParentOrderPrice()
    {
        return m_useParentOrderPrice;
    }
}
