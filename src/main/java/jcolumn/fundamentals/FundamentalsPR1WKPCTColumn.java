/*
 * Column for the one-week price change, with the percent config and a PCT metric range; it binds
 * RatioField.PR1WKPCT to its single unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

import jtable.basic.IRowsMetrics.MetricRange;

public class FundamentalsPR1WKPCTColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class; getMarketDataUnits returns the same list for all instances.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_PR1WKPCT //
	});

	public FundamentalsPR1WKPCTColumn() {

		super(41986, 1107, RatioField.PR1WKPCT, ColumnConfig.PERCENT);
	}
	
	@Override
	public MetricRange getMetricRange() {

		return MetricRange.PCT;
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
}
