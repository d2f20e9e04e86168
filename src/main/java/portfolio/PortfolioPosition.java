package portfolio;

import feature.combo.position.ComboPositionAggregation;

import jalrotor.def.AccountSpec;

import java.util.List;

import jclient.MarketData;

/**
 * A position of a portfolio: its contract's market data and its size.
 */
public interface PortfolioPosition extends PortfolioEntry {

    MarketData marketData();

    double quantity();

    /** The account that holds the position. */
    AccountSpec account();

    /** The contract of the position; null while it is not resolved. */
    MarketData contract();

    double position();

    /** The legs of a combo position; none for a plain one. */
    List<? extends PortfolioEntry> legs();

    boolean isCombo();

    /** Whether the position shows under the given way of aggregating combo legs. */
    boolean matchesAggregation(ComboPositionAggregation aggregation);
}
