/*
 * Forms the base row of a position: the contract's market data plus the server's FIX position
 * message, which can be replaced as updates arrive.
 */
package jclient;

import jfix.FixMessage;

/** A row of a position: the contract's data and the position the server sent for it. */
public class PositionBase extends BaseRow {
    private FixMessage m_position;

    public PositionBase(MarketData marketData, FixMessage position) {
        super(marketData);
        m_position = position;
    }

    public FixMessage getPosition() {
        return m_position;
    }

    /**
     * Replaces the message; null is accepted, as the PortfolioRow constructor passes it.
     */
    public void setPosition(FixMessage position) {
        m_position = position;
    }
}
