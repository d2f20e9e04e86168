/*
 * Defines an OtherFundamentalsColumn bound to RatioField.AEBTNORM. It uses the three-argument
 * constructor without a ColumnConfig and requests FUNDAMENTALS_AEBTNORM.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsAEBTNORMColumn extends OtherFundamentalsColumn {

	/**
	 * Shared static list, built once.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_AEBTNORM);
	
	public FundamentalsAEBTNORMColumn() {
		super(41923, 1107, RatioField.AEBTNORM);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
