/*
 * Column for the QCSHPS ratio; it uses the per-share config and pairs RatioField.QCSHPS with one
 * market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQCSHPSColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QCSHPS //
	});

	public FundamentalsQCSHPSColumn() {

		super(4199, 1107, RatioField.QCSHPS, ColumnConfig.PER_SHARE);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
