/*
 * Column for the 52-week price change, with the percent config and a PCT metric range; it binds
 * RatioField.PR52WKPCT to its single unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

import jtable.basic.IRowsMetrics.MetricRange;

public class FundamentalsPR52WKPCTColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class; getMarketDataUnits returns the same list for all instances.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_PR52WKPCT //
	});

	public FundamentalsPR52WKPCTColumn() {

		super(41989, 1107, RatioField.PR52WKPCT, ColumnConfig.PERCENT);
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
