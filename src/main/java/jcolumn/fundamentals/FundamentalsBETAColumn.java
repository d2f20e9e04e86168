/*
 * Defines an OtherFundamentalsColumn bound to RatioField.BETA. It uses the three-argument
 * constructor without a ColumnConfig and requests FUNDAMENTALS_BETA.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsBETAColumn extends OtherFundamentalsColumn {

	/**
	 * Shared static list, built once.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_BETA);
	
	public FundamentalsBETAColumn() {
		super(41940, 1107, RatioField.BETA);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
