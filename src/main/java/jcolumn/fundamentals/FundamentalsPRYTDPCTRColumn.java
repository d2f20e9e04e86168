/*
 * Column for the PRYTDPCTR ratio. It reports a PCT metric range, although, unlike the weekly price
 * columns, it passes no percent config.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jtable.basic.IRowsMetrics.MetricRange;

public class FundamentalsPRYTDPCTRColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class and shared by every instance.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_PRYTDPCTR //
	});

	public FundamentalsPRYTDPCTRColumn() {

		super(41946, 1107, RatioField.PRYTDPCTR);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
	
	@Override
	public MetricRange getMetricRange() {
		
		return MetricRange.PCT;
	}
}
