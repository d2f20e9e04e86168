package portfolio;

import jclient.MarketData;

/**
 * A position of a portfolio: its contract's market data and its size.
 */
public interface PortfolioPosition extends PortfolioEntry {

    MarketData marketData();

    double quantity();

    boolean isCombo();
}
