package portfolio;

import feature.combo.position.ComboPositionAggregation;

import jclient.MarketData;

/**
 * A position of a portfolio: its contract's market data and its size.
 */
public interface PortfolioPosition extends PortfolioEntry {

    MarketData marketData();

    double quantity();

    boolean isCombo();

    /** Whether the position shows under the given way of aggregating combo legs. */
    boolean matchesAggregation(ComboPositionAggregation aggregation);
}
