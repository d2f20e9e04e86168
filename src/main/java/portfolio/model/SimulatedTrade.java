/*
 * An immutable value for one simulated trade: the conid, the fill price adjustment, the side
 * character and the starting price, with a toString for logs.
 */
package portfolio.model;

import jmarketrules.PriceAdjustment;

/**
 * A trade that the simulation plays into a model portfolio: the contract, the adjustment of the
 * fill price, the side ('1' buy, '2' sell) and the price it starts from.
 */
public class SimulatedTrade {

    private final int m_conid;
    private final PriceAdjustment m_adjustment;
    private final char m_side;
    private final PriceAdjustment m_price;

    public SimulatedTrade(int conid, PriceAdjustment adjustment, char side, PriceAdjustment price) {
        m_conid = conid;
        m_adjustment = adjustment;
        m_side = side;
        m_price = price;
    }

    public int conid() {
        return m_conid;
    }

    public PriceAdjustment adjustment() {
        return m_adjustment;
    }

    public char side() {
        return m_side;
    }

    public PriceAdjustment price() {
        return m_price;
    }

    @Override
    public String toString() {
        // The side is printed before the adjustment, and a null adjustment or price prints as the
        // text null.
        return "SimulatedTrade[" + m_conid + " " + m_side + " " + m_adjustment + " " + m_price + "]";
    }
}
