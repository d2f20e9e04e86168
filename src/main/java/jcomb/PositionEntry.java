/*
 * An immutable leg position: quantity, ratio and long/short type are fixed at construction, while
 * contract, leg, symbol and security type are read from the market data on every call.
 */
package jcomb;

import jclient.MarketData;

import jfix.PositionType;

/**
 * A position in one leg of a combo: the leg's market data, the quantity held, the leg's ratio and
 * whether it is long or short.
 */
public class PositionEntry {

    private final MarketData m_marketData;
    private final double m_quantity;
    private final int m_ratio;
    private final PositionType m_type;

    public PositionEntry(MarketData marketData, double quantity, int ratio, PositionType type) {
        m_marketData = marketData;
        m_quantity = quantity;
        m_ratio = ratio;
        m_type = type;
    }

    public jclient.Contract contract() {
        // Throws a NullPointerException when the entry was built with null market data; the same
        // holds for getLeg, getSecurityType and symbol.
        return m_marketData.contract();
    }

    public jsecdef.ComboLeg getLeg() {
        return m_marketData.getSecDef();
    }

    public PositionType getSecurityType() {
        // Read from the contract and independent of type(), which is the long or short marker
        // stored at construction.
        return m_marketData.contract().getPositionType();
    }

    public MarketData marketData() {
        return m_marketData;
    }

    public String symbol() {
        return m_marketData.getSymbol();
    }

    public double quantity() {
        return m_quantity;
    }

    public int ratio() {
        return m_ratio;
    }

    /** POSITION for a long leg, SHORT for a short one. */
    public PositionType type() {
        return m_type;
    }
}
