/*
 * Column for the QEBIT ratio; it uses the amount config and pairs RatioField.QEBIT with one market
 * data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQEBITColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QEBIT //
	});

	public FundamentalsQEBITColumn() {

		super(41955, 1107, RatioField.QEBIT, ColumnConfig.AMOUNT);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
