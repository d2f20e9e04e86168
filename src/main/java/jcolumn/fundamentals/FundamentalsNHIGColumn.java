/*
 * Column for the NHIG ratio; it pairs RatioField.NHIG with its one market data unit and passes no
 * column config.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsNHIGColumn extends OtherFundamentalsColumn {

	/**
	 * Shared by all instances through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_NHIG //
	});

	public FundamentalsNHIGColumn() {

		super(4192, 1107, RatioField.NHIG);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
