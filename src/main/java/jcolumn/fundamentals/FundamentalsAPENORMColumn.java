/*
 * Defines an OtherFundamentalsColumn bound to RatioField.APENORM. It uses the three-argument
 * constructor without a ColumnConfig and requests FUNDAMENTALS_APENORM.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsAPENORMColumn extends OtherFundamentalsColumn {

	/**
	 * Shared static list.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_APENORM);
	
	public FundamentalsAPENORMColumn() {
		super(41912, 1107, RatioField.APENORM);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
