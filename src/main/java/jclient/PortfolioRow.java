package jclient;

import jfix.FixMessage;

/** A row of the portfolio: one position of an account. */
public class PortfolioRow extends PositionBase {
    public PortfolioRow(MarketData marketData, FixMessage position) {
        super(marketData, position);
    }
}
