/*
 * Column for the NLOW ratio; it pairs RatioField.NLOW with its one market data unit and passes no
 * column config.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsNLOWColumn extends OtherFundamentalsColumn {

	/**
	 * Shared by all instances through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_NLOW //
	});

	public FundamentalsNLOWColumn() {

		super(4193, 1107, RatioField.NLOW);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
