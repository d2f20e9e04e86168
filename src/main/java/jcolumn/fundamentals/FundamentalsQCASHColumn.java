/*
 * Column for the QCASH ratio; it uses the amount config and pairs RatioField.QCASH with one market
 * data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQCASHColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QCASH //
	});

	public FundamentalsQCASHColumn() {

		super(41992, 1107, RatioField.QCASH, ColumnConfig.AMOUNT);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
