/*
 * Column for the QCURRATIO ratio; it passes no column config and pairs RatioField.QCURRATIO with
 * one market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsQCURRATIOColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QCURRATIO //
	});
	
    public FundamentalsQCURRATIOColumn() {
        super(41915, 1107, RatioField.QCURRATIO);
    }

    @Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
