/*
 * Defines an OtherFundamentalsColumn bound to RatioField.AEPSNORM. It uses the three-argument
 * constructor without a ColumnConfig and requests FUNDAMENTALS_AEPSNORM.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsAEPSNORMColumn extends OtherFundamentalsColumn {

	/**
	 * Shared static list.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_AEPSNORM);

	public FundamentalsAEPSNORMColumn() {
		super(4196, 1107, RatioField.AEPSNORM);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
