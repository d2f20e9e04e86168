/*
 * Column for the QFPRD ratio; it uses the amount config and pairs RatioField.QFPRD with one market
 * data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQFPRDColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QFPRD //
	});

	public FundamentalsQFPRDColumn() {

		super(41959, 1107, RatioField.QFPRD, ColumnConfig.AMOUNT);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
