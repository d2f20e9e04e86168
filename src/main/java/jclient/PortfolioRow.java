/*
 * Represents a portfolio row of one account position. A row is built either from market data plus
 * a FIX position message, or from a PortfolioPosition that then supplies its market data and its
 * identity. Rows built the first way have no PortfolioPosition, so the answers that depend on it
 * fall back to the market data, or to defaults.
 */
package jclient;

import jfix.FixMessage;

import portfolio.PortfolioEntry;
import portfolio.PortfolioPosition;

/** A row of the portfolio: one position of an account. */
public class PortfolioRow extends PositionBase {
    public PortfolioRow(MarketData marketData, FixMessage position) {
        super(marketData, position);
    }

    /**
     * Null for rows built from market data and a FIX message.
     */
    private PortfolioPosition m_portfolioPosition;

    /** The row of a position of a portfolio (the account window's portfolio table). */
    public PortfolioRow(PortfolioPosition position) {
        // A row built this way carries no FIX position message.
        this(position.marketData(), null);
        m_portfolioPosition = position;
    }

    public PortfolioPosition position() {
        return m_portfolioPosition;
    }

    /** The entry that the row shows: its position. */
    public PortfolioEntry entry() {
        return m_portfolioPosition;
    }

    public Object positionKey() {
        return m_portfolioPosition;
    }

    public boolean supportsDvp() {
        return marketData() != null && marketData().supportsDvp();
    }

    public int conid() {
        // Takes the conid from the position first, then from the market data, and gives 0 when
        // there is neither.
        return m_portfolioPosition != null ? m_portfolioPosition.conid() : marketData() != null ? marketData().conid() : 0;
    }

    public String symbol() {
        return marketData() != null ? marketData().symbol() : null;
    }

    public boolean isComboLeg() {
        // Always false: a portfolio row is never treated as a combo leg.
        return false;
    }

    public boolean isLiquidatable() {
        // Any non-zero quantity counts, short positions included. Rows without a PortfolioPosition
        // are never liquidatable.
        return m_portfolioPosition != null && m_portfolioPosition.quantity() != 0;
    }
}
