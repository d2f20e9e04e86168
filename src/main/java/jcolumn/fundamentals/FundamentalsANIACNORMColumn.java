/*
 * Defines an OtherFundamentalsColumn bound to RatioField.ANIACNORM. It uses the three-argument
 * constructor without a ColumnConfig and requests FUNDAMENTALS_ANIACNORM.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsANIACNORMColumn extends OtherFundamentalsColumn {

	/**
	 * Shared static list, built once.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_ANIACNORM);
	
	public FundamentalsANIACNORMColumn() {
		super(41924, 1107, RatioField.ANIACNORM);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
