/*
 * Defines an OtherFundamentalsColumn bound to RatioField.APTMGNPCT that requests
 * FUNDAMENTALS_APTMGNPCT. It takes no ColumnConfig.
 */
package jcolumn.fundamentals;

import feature.company.ratios.RatioField;

import java.util.List;

import jclient.record.MarketDataUnit;

import jtable.basic.IRowsMetrics.MetricRange;

public class FundamentalsAPTMGNPCTColumn extends OtherFundamentalsColumn {

	private static final List<MarketDataUnit> marketDataUnits = toList(MarketDataUnit.FUNDAMENTALS_APTMGNPCT);
	
	public FundamentalsAPTMGNPCTColumn() {
		super(41928, 1107, RatioField.APTMGNPCT);
	}

	@Override
	public List<MarketDataUnit> getMarketDataUnits() {
		return marketDataUnits;
	}
	
	/**
	 * Overrides the inherited range so row metrics for this column use MetricRange.PCT.
	 */
	@Override
	public MetricRange getMetricRange() {
		return MetricRange.PCT;
	}
}
