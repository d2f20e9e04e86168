/*
 * Column for the QEBITDA ratio; it uses the amount config and pairs RatioField.QEBITDA with one
 * market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

public class FundamentalsQEBITDAColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QEBITDA //
	});

	public FundamentalsQEBITDAColumn() {

		super(41994, 1107, RatioField.QEBITDA, ColumnConfig.AMOUNT);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
