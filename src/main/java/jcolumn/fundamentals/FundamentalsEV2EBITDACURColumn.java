/*
 * Column for the enterprise value to current EBITDA ratio. It binds RatioField.EV2EBITDACUR to its
 * single market data unit and passes no column config.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

/**
 * The ratio of enterprise value to the current EBITDA.
 */
public class FundamentalsEV2EBITDACURColumn extends OtherFundamentalsColumn {

	/**
	 * One list per class, shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_EV2EBITDACUR //
	});

	public FundamentalsEV2EBITDACURColumn() {

		super(41985, 1107, RatioField.EV2EBITDACUR);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
	
}
