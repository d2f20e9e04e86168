/*
 * Column for the 13-week price change. It uses the percent config and a PCT metric range, and
 * pairs RatioField.PR13WKPCT with its one market data unit.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

import jtable.basic.IRowsMetrics.MetricRange;

/**
 * This class represents the 13 week price change column
 */
public class FundamentalsPR13WKPCTColumn extends OtherFundamentalsColumn {

	/**
	 * Built once per class; getMarketDataUnits returns the same list for all instances.
	 */
	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_PR13WKPCT //
	});

	public FundamentalsPR13WKPCTColumn() {

		super(41988, 1107, RatioField.PR13WKPCT, ColumnConfig.PERCENT);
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
