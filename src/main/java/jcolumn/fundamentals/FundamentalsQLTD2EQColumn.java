/*
 * Column for the QLTD2EQ ratio; it passes no column config and pairs RatioField.QLTD2EQ with one
 * market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsQLTD2EQColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance through getMarketDataUnits.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_QLTD2EQ //
	});
	
    public FundamentalsQLTD2EQColumn() {
        super(41916, 1107, RatioField.QLTD2EQ);
    }
    
	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
