/*
 * Defines the book value per share fundamentals column. It is bound to RatioField.BOOK_VALUE and
 * requests the FUNDAMENTALS_BOOK_VALUE market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

/**
 * Book value per share
 * 
 */

public class BookValuePerShareColumn extends FundamentalsColumn {

	/**
	 * Built once per class, so every getMarketDataUnits call returns this same list instance.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_BOOK_VALUE);

	public BookValuePerShareColumn() {
		super(416, 1105, RatioField.BOOK_VALUE);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
