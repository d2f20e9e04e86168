/*
 * Defines an OtherFundamentalsColumn bound to RatioField.ADIV5YAVG. It uses the three-argument
 * constructor without a ColumnConfig and requests FUNDAMENTALS_ADIV5YAVG.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

public class FundamentalsADIV5YAVGColumn extends OtherFundamentalsColumn {

	/**
	 * Shared static list, built once.
	 */
	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_ADIV5YAVG);
	
	public FundamentalsADIV5YAVGColumn() {
		super(41941, 1107, RatioField.ADIV5YAVG);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
}
