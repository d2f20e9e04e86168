/*
 * Column for the FRAC52WK ratio. Unlike its siblings, it extends FundamentalsColumn directly with
 * the percent config.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jcolumn.ColumnConfig;

import jtable.basic.IRowsMetrics.MetricRange;

public class FundamentalsFRAC52WKColumn extends FundamentalsColumn {

	private static final List<MarketDataUnit> marketDataUnits = listOf( new MarketDataUnit[] { //
			MarketDataUnit.FUNDAMENTALS_FRAC52WK //
	});

	public FundamentalsFRAC52WKColumn() {

		super(5902, 1107, RatioField.FRAC52WK, ColumnConfig.PERCENT);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {

		return marketDataUnits;
	}
	
	/**
	 * Uses RATIO_PCT, where the percent columns beside it report PCT.
	 */
	@Override
	public MetricRange getMetricRange() {
		
		return MetricRange.RATIO_PCT;
	}
}
