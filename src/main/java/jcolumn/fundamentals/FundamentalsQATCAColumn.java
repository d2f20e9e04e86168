/*
 * Column for the QATCA ratio; it uses the amount config and pairs RatioField.QATCA with one market
 * data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQATCAColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QATCA //
	});

	public FundamentalsQATCAColumn() {

		super(41951, 1107, RatioField.QATCA, ColumnConfig.AMOUNT);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
