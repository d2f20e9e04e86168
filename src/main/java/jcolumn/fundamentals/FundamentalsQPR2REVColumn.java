/*
 * Column for the QPR2REV ratio; it passes no column config and pairs RatioField.QPR2REV with one
 * market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsQPR2REVColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QPR2REV //
	});

	public FundamentalsQPR2REVColumn() {

		super(41996, 1107, RatioField.QPR2REV);
	}
	
	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
